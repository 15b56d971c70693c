package com.ralralor.dca.uipack.components.forgotPassword

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralralor.dca.uipack.components.form.DcaDefaultForm
import app.ui.binding.PhoneFormBinding2 as PhoneFormBinding
import app.ui.ext.getStringResource
import app.dca.model.BaseEntity
import component.ViewComponent as DataComponent
import app.res.AttrIds
import app.res.ResourceIds
import app.res.StyleableIds

/**
 * The forgot password component shows a title, a description and a phone form
 * with a submit button.
 *
 * The forgot password component can be initialized with the following values from XML attributes:
 *
 * [StyleableIds.DcaForgotPassword_title] - Title of the component.
 * [StyleableIds.DcaForgotPassword_description] - The description of the component (shown below the title).
 * [StyleableIds.DcaForgotPassword_phoneInputHint] - The hint text (placeholder) for the phone input.
 * [StyleableIds.DcaForgotPassword_phoneInputHelper] - The helper for the phone input (shown below the field).
 * [StyleableIds.DcaForgotPassword_submitButtonText] - Submit button text.
 * [StyleableIds.DcaForgotPassword_titleTextSize] - The title text size.
 * [StyleableIds.DcaForgotPassword_descriptionTextSize] - The description text size.
 * [StyleableIds.DcaForgotPassword_titleTextColor] - The title text color.
 * [StyleableIds.DcaForgotPassword_descriptionTextColor] - The description text color.
 * [StyleableIds.DcaForgotPassword_android_background] - The forgot password background.
 */
@Suppress("LeakingThis")
open class DcaForgotPassword @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.attrForgotPassword
) : FrameLayout(context, attrs, defStyleAttr), DataComponent<DcaForgotPassword.ForgotPasswordEntity> {

    /**
     * Every setter goes through binding, so this must run only from init, after binding exists.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs, StyleableIds.DcaForgotPassword, defStyleAttr, 0
        ).apply {
            // A failed read skips every assignment after it, while values assigned before it stay
            // applied.
            try {
                dcaTitle = getStringResource(StyleableIds.DcaForgotPassword_title, context)
                dcaDescription = getStringResource(StyleableIds.DcaForgotPassword_description, context)
                dcaPhoneInputHint = getStringResource(StyleableIds.DcaForgotPassword_phoneInputHint, context)
                dcaPhoneInputHelper = getStringResource(StyleableIds.DcaForgotPassword_phoneInputHelper, context)
                dcaSubmitButtonText = getStringResource(StyleableIds.DcaForgotPassword_submitButtonText, context)
                // The WHITE initializer only sets the field, and this assignment first applies a
                // background. If the attribute holds a value TypedArray.getColor cannot convert,
                // it throws and the size and color reads below are skipped.
                dcaBackgroundColor = getColor(StyleableIds.DcaForgotPassword_android_background, dcaBackgroundColor)
                // getDimension returns pixels, and the default is the current size already in
                // pixels, so an absent attribute leaves the size unchanged.
                dcaTitleTextSize = getDimension(StyleableIds.DcaForgotPassword_titleTextSize, dcaTitleTextSize)
                dcaDescriptionTextSize = getDimension(StyleableIds.DcaForgotPassword_descriptionTextSize, dcaDescriptionTextSize)
                dcaTitleTextColor = getColor(StyleableIds.DcaForgotPassword_titleTextColor, dcaTitleTextColor)
                dcaDescriptionTextColor = getColor(StyleableIds.DcaForgotPassword_descriptionTextColor, dcaDescriptionTextColor)
            } catch (e: Exception) {
                // Attributes that cannot be read are ignored
            } finally {
                recycle()
            }
        }
    }

    /**
     * The binding instance for the forgot password component
     */
    final override val binding = PhoneFormBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The title text of the component.
     */
    var dcaTitle: CharSequence?
        get() = binding.secondText.text
        set(value) {
            // Kept as CharSequence so styled text passes through to the view unchanged.
            binding.secondText.text = value
        }

    /**
     * Description text of the component, shown just below the title.
     */
    var dcaDescription: CharSequence?
        get() = binding.firstText.text
        set(value) {
            binding.firstText.text = value
        }

    /**
     * The phone input hint (shown as input placeholder)
     */
    var dcaPhoneInputHint: CharSequence?
        get() = binding.phoneInput.getDcaHint()
        set(value) {
            binding.phoneInput.setDcaHint(value)
        }

    /**
     * The phone input helper (shown below the input)
     */
    var dcaPhoneInputHelper: CharSequence?
        get() = binding.phoneInput.getDcaHelper()
        set(value) {
            binding.phoneInput.setDcaHelper(value)
        }

    /**
     * The submit button text.
     */
    var dcaSubmitButtonText: CharSequence?
        get() = binding.button.text
        set(value) {
            binding.button.text = value
        }

    /**
     * The background color of the component.
     */
    var dcaBackgroundColor: Int = Color.WHITE
        set(value) {
            field = value

            // Applies a plain color background, replacing any background drawable.
            setBackgroundColor(value)
        }

    /**
     * The title text size in PX.
     */
    var dcaTitleTextSize: Float
        get() = binding.secondText.textSize
        set(value) {
            // The PX unit matches textSize and getDimension, which both work in pixels. For
            // example, 16sp at density 2 is 32f, and passing 32f with the default SP unit would
            // give 64px instead.
            binding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * The description text size in PX.
     */
    var dcaDescriptionTextSize: Float
        get() = binding.firstText.textSize
        set(value) {
            binding.firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * The title text color.
     */
    var dcaTitleTextColor: Int
        get() = binding.secondText.currentTextColor
        set(value) = binding.secondText.setTextColor(value)

    /**
     * The description text color.
     */
    var dcaDescriptionTextColor: Int
        get() = binding.firstText.currentTextColor
        set(value) = binding.firstText.setTextColor(value)

    /**
     * Runs before the "= null" initializer of onForgotPasswordClickListener below, so a listener
     * assigned during init would be reset. The submit lambda reads the listener only when the form
     * is submitted.
     */
    init {
        applyAttributes(attrs, defStyleAttr)

        binding.form.onFormSubmitListener = {
            // phone is null when the submitted values have no phoneField entry.
            onForgotPasswordClickListener?.invoke(
                ForgotPasswordEntity(
                    phone = it[ResourceIds.phoneField]?.toString()
                )
            )
        }
    }

    /**
     * The forgot password listener. Triggered whenever the form is submitted.
     */
    var onForgotPasswordClickListener: ((ForgotPasswordEntity) -> Unit)? = null

    override fun setup(entity: ForgotPasswordEntity?) {
        // A null entity leaves the form as it is.
        if (entity == null) return

        // Prefills only the phone field, and a null phone is passed through as the map value.
        binding.form.setup(
            DcaDefaultForm.Entity(
                linkedMapOf<Int, Any?>(
                    ResourceIds.phoneField to entity.phone
                )
            )
        )
    }

    /**
     * The entity model to use when initializing the component via [DcaForgotPassword.setup]
     */
    data class ForgotPasswordEntity(
        val phone: String?
    ) : BaseEntity() {
        override fun toString(): String = "Entity(phone=$phone)"
    }
}
