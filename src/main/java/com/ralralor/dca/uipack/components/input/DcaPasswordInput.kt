/*
 * Password field that keeps a visibility flag and swaps the edit text's transformation method and
 * toggle icon between masked and plain display. The constructor sets a text input type and marks
 * the field sensitive. It also passes false to the base class's password-toggle setting, starts in
 * the hidden state and makes the toggle image flip the flag on each click.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res.DrawableIds
import android.text.method.PasswordTransformationMethod
import input.validation.FormatCheckValidator

open class DcaPasswordInput : DcaDefaultInput {
    /**
     * False means masked; the constructor calls hidePassword so the icon and transformation start
     * out matching this value.
     */
    private var passwordVisible = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDcaInputType(InputType.TYPE_CLASS_TEXT)
        setDcaSensitiveField(true)
        setDcaHasPasswordToggle(false)
        this.hidePassword()
        // Each click inverts passwordVisible and then shows or hides to match, so the two never
        // drift apart.
        imageViewPasswordToggle.setOnClickListener { this.toggleVisibility(this, it) }
        this.addValidators(FormatCheckValidator())
    }

    private fun toggleVisibility(passwordInput: DcaPasswordInput, view: View) {
        passwordInput.passwordVisible = !passwordInput.passwordVisible
        if (passwordInput.passwordVisible) {
            passwordInput.showPassword()
        } else {
            passwordInput.hidePassword()
        }
    }

    private fun hidePassword() {
        textInputEditText.transformationMethod = PasswordTransformationMethod()
        imageViewPasswordToggle.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.passwordHiddenIcon))
        // Moves the cursor to the end of the text after the display changes; an empty field puts
        // it at position 0.
        textInputEditText.setSelection(textInputEditText.text.toString().length)
    }

    private fun showPassword() {
        textInputEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        imageViewPasswordToggle.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.passwordVisibleIcon))
        // Moves the cursor to the end of the text after the display changes.
        textInputEditText.setSelection(textInputEditText.text.toString().length)
    }
}
