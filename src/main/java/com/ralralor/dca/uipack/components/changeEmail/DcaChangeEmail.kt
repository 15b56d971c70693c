/*
 * Hosts an inflated email form inside a FrameLayout and exposes its hint, helper, button text and
 * background as properties. It also turns the form's submit event into a ChangeEmailEntity.
 * Attributes are applied once in init through the same property setters. After that, the form's
 * submit listener is wired to forward the email to onChangeEmailClickListener.
 */
package com.ralralor.dca.uipack.components.changeEmail

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralralor.dca.uipack.components.form.DcaDefaultForm
import app.ui.binding.EmailFormBinding
import app.ui.ext.getStringResource
import app.dca.model.BaseEntity
import app.R

open class DcaChangeEmail @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.dcaChangeEmailStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout during construction. Every delegating property below
     * reads from or writes to it.
     */
    val binding: EmailFormBinding =
        EmailFormBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null entity is ignored and leaves the form as it was. Otherwise the email is placed under
     * the R.id.email key for the form to fill in.
     */
    open fun setup(dcaChangeEmailEntity: ChangeEmailEntity?) {
        dcaChangeEmailEntity?.let { entity ->
            binding.form.setup(DcaDefaultForm.Entity(
                linkedMapOf<Int, Any?>(
                    R.id.email to entity.email
                )
            ))
        }
    }

    var dcaEmailInputHint: CharSequence?
        get() = binding.emailInput.getDcaHint()
        set(value) {
            binding.emailInput.setDcaHint(value)
        }

    var dcaEmailInputHelper: CharSequence?
        get() = binding.emailInput.getDcaHelper()
        set(value) {
            binding.emailInput.setDcaHelper(value)
        }

    var dcaSubmitButtonText: CharSequence?
        get() = binding.button.text
        set(value) {
            binding.button.text = value
        }

    /**
     * Starts white so that, when the XML gives no backgroundColor, applyAttributes still calls the
     * setter with white and paints the view.
     */
    private var backgroundColor = Color.WHITE
    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }

    /**
     * Each read goes through a property setter and is pushed straight into the bound views. If a
     * read throws, the values set before it stay applied.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.DcaChangeEmail, defStyleAttr, 0
        )
        try {
            dcaEmailInputHint =
                a.getStringResource(R.styleable.DcaChangeEmail_emailInputHint, context)
            dcaEmailInputHelper =
                a.getStringResource(R.styleable.DcaChangeEmail_emailInputHelper, context)
            dcaSubmitButtonText =
                a.getStringResource(R.styleable.DcaChangeEmail_submitButtonText, context)

            dcaBackgroundColor =
                a.getColor(R.styleable.DcaChangeEmail_backgroundColor, dcaBackgroundColor)

        } catch (e: Exception) {
            // Ignore unreadable attributes and keep the current values
        } finally {
            a.recycle()
        }
    }

    init {
        applyAttributes(attrs, defStyleAttr)

        binding.form.run {
            // The lambda looks up onChangeEmailClickListener only when the form submits, so a
            // listener assigned after construction still receives the event. A missing email key
            // yields a null email.
            onFormSubmitListener = {
                onChangeEmailClickListener?.invoke(ChangeEmailEntity(email = it[R.id.email]?.toString()))
            }
        }
    }

    var onChangeEmailClickListener: ((ChangeEmailEntity) -> Unit)? = null

    data class ChangeEmailEntity(val email: String?) : BaseEntity() {
        /**
         * Formats the entity as Entity(email=...) instead of using the data class's default name.
         */
        override fun toString(): String = "Entity(email=$email)"
    }
}
