/*
 * Hosts an inflated password form inside a FrameLayout. It exposes hint and helper text for the
 * current, new and confirm inputs, plus the button text and background colour. Attributes are read
 * once in init through those setters. The form's submitted values are then converted into a
 * ChangePasswordEntity and passed to onSubmitButtonClickListener. setup works in the other
 * direction, feeding an entity's values into the form under the same two ids.
 */
package com.ralralor.dca.uipack.components.changePassword

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralralor.dca.uipack.components.form.DcaDefaultForm
import app.ui.binding.ChangePasswordBinding
import app.ui.ext.getStringResource
import app.dca.model.BaseEntity
import app.R

open class DcaChangePassword @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.dcaChangePasswordStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ChangePasswordBinding =
        ChangePasswordBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null entity is ignored. Otherwise the current and new passwords go under R.id.password and
     * R.id.new_password, and no key is given for the confirm input.
     */
    open fun setup(dcaChangePasswordEntity: ChangePasswordEntity?) {
        dcaChangePasswordEntity?.let { entity ->
            binding.form.setup(DcaDefaultForm.Entity(
                linkedMapOf<Int, Any?>(
                    R.id.password to entity.password,
                    R.id.new_password to entity.newPassword,
                )
            ))
        }
    }

    var dcaPasswordInputHint: CharSequence?
        get() = binding.passwordInput.getDcaHint()
        set(value) {
            binding.passwordInput.setDcaHint(value)
        }

    var dcaPasswordInputHelper: CharSequence?
        get() = binding.passwordInput.getDcaHelper()
        set(value) {
            binding.passwordInput.setDcaHelper(value)
        }

    var dcaNewPasswordInputHint: CharSequence?
        get() = binding.newPasswordInput.getDcaHint()
        set(value) {
            binding.newPasswordInput.setDcaHint(value)
        }

    var dcaNewPasswordInputHelper: CharSequence?
        get() = binding.newPasswordInput.getDcaHelper()
        set(value) {
            binding.newPasswordInput.setDcaHelper(value)
        }

    /**
     * Only hint and helper text are set on the confirm input. Its value is not part of
     * ChangePasswordEntity.
     */
    var dcaConfirmPasswordInputHint: CharSequence?
        get() = binding.confirmPasswordInput.getDcaHint()
        set(value) {
            binding.confirmPasswordInput.setDcaHint(value)
        }

    var dcaConfirmPasswordInputHelper: CharSequence?
        get() = binding.confirmPasswordInput.getDcaHelper()
        set(value) {
            binding.confirmPasswordInput.setDcaHelper(value)
        }

    var dcaSubmitButtonText: CharSequence?
        get() = binding.button.text
        set(value) {
            binding.button.text = value
        }

    /**
     * Starts white, and applyAttributes passes this as the fallback, so the setter paints the view
     * white whenever the XML omits backgroundColor.
     */
    private var backgroundColor = Color.WHITE
    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }

    /**
     * Each read goes through a property setter, so hint, helper and button text are pushed
     * straight into the bound views. If a read throws, the values set before it stay applied and
     * the rest keep their defaults.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.DcaChangePassword, defStyleAttr, 0
        )
        try {
            dcaPasswordInputHint =
                a.getStringResource(R.styleable.DcaChangePassword_passwordInputHint, context)
            dcaPasswordInputHelper =
                a.getStringResource(R.styleable.DcaChangePassword_passwordInputHelper, context)
            dcaNewPasswordInputHint =
                a.getStringResource(R.styleable.DcaChangePassword_newPasswordInputHint, context)
            dcaNewPasswordInputHelper =
                a.getStringResource(R.styleable.DcaChangePassword_newPasswordInputHelper, context)
            dcaConfirmPasswordInputHint =
                a.getStringResource(R.styleable.DcaChangePassword_confirmPasswordInputHint, context)
            dcaConfirmPasswordInputHelper =
                a.getStringResource(R.styleable.DcaChangePassword_confirmPasswordInputHelper, context)
            dcaSubmitButtonText =
                a.getStringResource(R.styleable.DcaChangePassword_submitButtonText, context)

            dcaBackgroundColor =
                a.getColor(R.styleable.DcaChangePassword_backgroundColor, dcaBackgroundColor)

        } catch (e: Exception) {
            // Ignore unreadable attributes and keep the current values
        } finally {
            a.recycle()
        }
    }

    init {
        applyAttributes(attrs, defStyleAttr)

        binding.form.run {
            // Keys missing from the submitted values give null fields. For example, values without
            // new_password still yield an entity whose newPassword is null.
            onFormSubmitListener = { values ->
                onSubmitButtonClickListener?.invoke(values.let {
                    ChangePasswordEntity(
                        password = values[R.id.password]?.toString(),
                        newPassword = values[R.id.new_password]?.toString(),
                    )
                })
            }
        }
    }

    /**
     * Declared after init but read only inside the submit lambda, so it is initialised to null
     * before any submit can run.
     */
    var onSubmitButtonClickListener: ((ChangePasswordEntity) -> Unit)? = null

    data class ChangePasswordEntity(
        val password: String?,
        val newPassword: String?,
    ) : BaseEntity() {
        /**
         * Formats the entity as Entity(...) with both fields, replacing the data class's default
         * name.
         */
        override fun toString(): String = "Entity(password=$password, newPassword=$newPassword)"
    }
}
