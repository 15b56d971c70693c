/*
 * Shows a payment method row on a FrameLayout: an icon, a title, a description, the payment method
 * text and an optional clickable action text. The constructor resolves title text, size and color
 * plus action text and color from style attributes, each through its setter so it reaches the
 * child views. setup fills the icon, description and payment method from an Entity. Clicks on the
 * action text are forwarded to onActionTextClickListener.
 */
package com.ralralor.dca.uipack.components.payment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.ui.binding.DcaPaymentInfoBinding
import app.R
import component.ViewComponent as SetupView
import app.ui.ext.ContextUtils.getDefaultColor
import app.ui.ext.getStringResource
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity

class DcaPaymentInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaPaymentInfoStyle,
) : FrameLayout(context, attrs, defStyleAttr), SetupView<DcaPaymentInfo.Entity> {

    override val binding: DcaPaymentInfoBinding =
        DcaPaymentInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The default color is stored without tinting; the icon is only tinted once this property is
     * assigned, and no style attribute sets it here.
     */
    @ColorInt
    var dcaContactDetailIconTint: Int = getDefaultColor(context)
        set(value) {
            field = value
            binding.imageView.imageTintList = ColorStateList.valueOf(value)
        }

    /**
     * The setter only pushes the color to the action text view; the default from
     * getDefaultColor(context) serves as the fallback when the attribute is absent.
     */
    @ColorInt
    private var actionTextColor: Int = getDefaultColor(context)
        set(value) {
            binding.dcaActionTextView.setTextColor(value)
        }

    /**
     * The initial false is not pushed to the view, so the action text keeps its layout visibility
     * until this is assigned.
     */
    var dcaActionTextVisibility: Boolean = false
        set(value) {
            field = value
            binding.dcaActionTextView.setVisibleOrGone(value)
        }

    var dcaPaymentIcon: Drawable? = null
        set(value) {
            field = value
            binding.imageView.setImageDrawable(value)
        }

    var onActionTextClickListener: (() -> Unit)? = null

    init {
        applyStyleAttributes(attrs, defStyleAttr)

        binding.dcaActionTextView.setOnClickListener(this::onActionTextClick)
    }

    /**
     * Values resolve from XML attrs, then the defStyleAttr style. The title size fallback is the
     * view's current size in pixels, which the setter writes back in pixels, so an unset attribute
     * keeps the size unchanged; for example, 32px read is set as 32px. An exception skips the
     * remaining attributes, and recycle always runs.
     */
    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.dcaPaymentInfo,
            defStyleAttr,
            0
        ).apply {
            try {
                dcaTitle = getStringResource(R.styleable.dcaPaymentInfo_dcaTitleText, context)
                dcaTitleTextSize = getDimension(
                    R.styleable.dcaPaymentInfo_dcaTitleTextSize,
                    dcaTitleTextSize
                )

                dcaTitleTextColor =
                    getColor(R.styleable.dcaPaymentInfo_dcaTitleTextColor, dcaTitleTextColor)

                dcaActionText = getStringResource(R.styleable.dcaPaymentInfo_dcaActionText, context)
                actionTextColor =
                    getColor(R.styleable.dcaPaymentInfo_dcaActionTextColor, actionTextColor)
            } catch (e: Exception) {
                // Attributes that can't be read keep their defaults
            } finally {
                recycle()
            }
        }
    }

    private fun onActionTextClick(view: View) {
        // When no listener is set, clicks do nothing.
        onActionTextClickListener?.invoke()
    }

    var dcaActionText: CharSequence?
        get() = binding.dcaActionTextView.text
        set(value) {
            binding.dcaActionTextView.text = value
        }

    var dcaTitle: CharSequence?
        get() = binding.titleView.text
        set(value) {
            binding.titleView.text = value
        }

    var dcaTitleTextColor: Int
        /**
         * Reports the color currently in use, which can differ from a previous assignment if a
         * ColorStateList is applied to the title directly.
         */
        @ColorInt get() = binding.titleView.currentTextColor
        set(value) {
            binding.titleView.setTextColor(value)
        }

    var dcaTitleTextSize: Float
        get() = binding.titleView.textSize
        set(value) {
            // Takes pixels, matching getDimension and textSize, so no unit conversion happens on
            // either side.
            binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * A null entity changes nothing; otherwise icon, description and payment method are all
     * replaced, and the title and action text keep their attribute values.
     */
    override fun setup(entity: Entity?) {
        entity ?: return

        binding.imageView.loadImage(entity.icon)

        binding.descriptionView.text = entity.description

        binding.paymentMethodView.text = entity.paymentMethod
    }

    /**
     * Payment method data applied by [setup].
     */
    data class Entity constructor(
        val icon: Int,
        val paymentMethod: String,
        val description: String?,
    ) : BaseEntity()
}
