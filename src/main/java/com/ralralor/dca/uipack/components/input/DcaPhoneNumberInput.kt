/*
 * Phone-number field that binds an IconDrawable to its layout using a country code shared in the
 * companion object. When editable, it also attaches a country picker. It validates through a
 * PhoneNumberValidator built on that same drawable and applies the input font. The property
 * initializer and init block run after the superclass constructor and before either secondary
 * constructor's body.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import app.ui.ext.removeSpaces
import phone.IconDrawable
import phone.enableCountryPicker
import app.res.FontIds
import app.res.ViewIds
import input.validation.PhoneNumberValidator

open class DcaPhoneNumberInput : DcaDefaultInput {
    companion object {
        val defaultCountry = "AE".lowercase()
        /**
         * Shared by every instance; a new input binds to whatever value is current when it is
         * built, so it must be set before the view is created.
         */
        var currentCountry = defaultCountry

        fun setCountryOrDefault(country: String?) {
            // Null falls back to the default code; "GB" is stored as "gb".
            currentCountry = country?.lowercase() ?: defaultCountry
        }
    }

    private val phoneFormatter = IconDrawable(context).apply {
        bindTo(textInputLayout, currentCountry)
    }

    /**
     * A context that is not an AppCompatActivity gets no picker, and neither does a field that is
     * not editable.
     */
    init {
        // The country picker is only attached when the input can be edited
        if (getDcaEditable()) {
            (context as? AppCompatActivity)?.let {
                phoneFormatter.enableCountryPicker(it, ViewIds.phoneCountryPicker, true)
            }
        }
        addValidators(PhoneNumberValidator(phoneFormatter))
        applyTypeface()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun applyTypeface() {
        val font = ResourcesCompat.getFont(context, FontIds.inputFont)
        textInputLayout.typeface = font
        textInputEditText.typeface = font
    }

    /**
     * Spaces are stripped, so "50 123 4567" becomes "501234567"; a null base value stays null.
     */
    override fun getInputValue(): CharSequence? = super.getInputValue()?.toString()?.removeSpaces()
}
