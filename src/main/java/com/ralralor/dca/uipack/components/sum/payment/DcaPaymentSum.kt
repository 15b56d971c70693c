/*
 * A composite payment footer that inflates a title, a price summary, a decorator, a submit button
 * and a progress bar into this FrameLayout. Construction reads style attributes through the public
 * property setters, which push each value into the child views. The button reports the price
 * summary's total to onSubmitButtonClickListener, and progress-bar visibility drives whether the
 * button is enabled. setup forwards price data to the summary, first zeroing the delivery fee when
 * that fee is marked hidden.
 */
package com.ralralor.dca.uipack.components.sum.payment

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.ext.orZero
import app.ui.binding.ProductPriceBinding
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import app.ui.ext.getStringResource
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds

open class DcaPaymentSum @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaPaymentSumStyle
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * These backing fields are initialised before the init block runs, so their defaults (0, true,
     * false, true) are the fallbacks passed to getColor and getBoolean.
     */
    private var backgroundColor: Int = 0
    private var buttonVisible: Boolean = true
    private var decoratorVisible: Boolean = false
    private var deliveryFeeVisible: Boolean = true
    var onSubmitButtonClickListener: ((Double) -> Unit)? = null
    /**
     * This is declared above the init block, so the children exist before applyStyleAttributes
     * calls setters that touch them. Passing true attaches the inflated layout to this view.
     */
    val binding: ProductPriceBinding = ProductPriceBinding.inflate(LayoutInflater.from(context), this, true)

    enum class ButtonState {
        DEFAULT,
        LOADING
    }

    data class Entity(
        val buttonText: String? = null,
        val priceSum: DcaPriceSum.Entity?
    ) : BaseEntity()

    private fun applyStyleAttributes(attributeSet: AttributeSet?, defStyleAttr: Int) {
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attributeSet, StyleableIds.styleableDcaPaymentSum, defStyleAttr, 0)
        try {
            // The title is assigned before dcaLayoutVisibility on the last attribute line, so that
            // setter's non-empty title check sees the styled title.
            dcaTitle = typedArray.getStringResource(StyleableIds.attrTitle, context)
            dcaButtonText = typedArray.getStringResource(StyleableIds.attrButtonText, context)
            dcaTotalText = typedArray.getStringResource(StyleableIds.attrTotalText, context)
            dcaBackgroundColor = typedArray.getColor(StyleableIds.attrBackgroundColor, dcaBackgroundColor)
            dcaButtonVisibility = typedArray.getBoolean(StyleableIds.attrButtonVisibility, dcaButtonVisibility)
            dcaDecoratorVisibility = typedArray.getBoolean(StyleableIds.attrDecoratorVisibility, dcaDecoratorVisibility)
            dcaDeliveryFeeVisibility = typedArray.getBoolean(StyleableIds.attrDeliveryFeeVisibility, dcaDeliveryFeeVisibility)
            // When the attribute is absent, the fallback is whatever the price summary currently
            // reports.
            dcaLayoutVisibility = typedArray.getBoolean(StyleableIds.attrLayoutVisibility, dcaLayoutVisibility)
        } catch (e: Exception) {
            // Attributes that cannot be read are ignored
        } finally {
            // Recycling sits in finally, so the TypedArray is released even when reading an
            // attribute throws.
            typedArray.recycle()
        }
    }

    private fun setButtonState(buttonState: ButtonState) {
        binding.button.isEnabled = buttonState == ButtonState.DEFAULT
    }

    init {
        applyStyleAttributes(attributeSet, defStyleAttr)
        binding.button.setOnClickListener {
            // The total is passed through orZero before the listener is invoked. With no listener
            // set, a click does nothing.
            onSubmitButtonClickListener?.invoke(dcaPriceSum.dcaTotal.orZero())
        }
        // The button is only enabled while the progress bar is gone
        binding.progressBar.onSetVisibilityListener = { visibility ->
            if (visibility == View.GONE) {
                // Any visibility other than GONE, including INVISIBLE, takes the LOADING branch
                // and disables the button.
                setButtonState(ButtonState.DEFAULT)
            } else {
                setButtonState(ButtonState.LOADING)
            }
        }
    }

    var dcaButtonIsEnabled: Boolean
        get() = binding.button.isEnabled
        set(value) {
            // A later progress-bar visibility change overwrites a value written here.
            binding.button.isEnabled = value
        }

    var dcaButtonText: CharSequence?
        get() = binding.button.text
        set(value) {
            binding.button.text = value
        }

    var dcaIsOrder: Boolean
        get() = binding.priceSum.dcaIsOrder
        set(value) {
            binding.priceSum.dcaIsOrder = value
        }

    var dcaLayoutVisibility: Boolean
        get() = binding.priceSum.layoutVisibility
        set(value) {
            binding.priceSum.layoutVisibility = value
            // The title shows only when both the layout is visible and a title is present. For
            // example, true with an empty title still hides it.
            binding.title.setVisibleOrGone(value && !dcaTitle.isNullOrEmpty())
        }

    var dcaPaymentFee: Double?
        get() = binding.priceSum.dcaPaymentFee
        set(value) {
            binding.priceSum.dcaPaymentFee = value
        }

    val dcaPriceSum: DcaPriceSum
        get() = binding.priceSum

    var dcaSubTotalEnabled: Boolean
        get() = binding.priceSum.dcaSubTotalEnabled
        set(value) {
            binding.priceSum.dcaSubTotalEnabled = value
        }

    var dcaTitle: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
            // Unlike the layout setter, this shows a non-empty title without checking
            // dcaLayoutVisibility.
            binding.title.setVisibleOrGone(!value.isNullOrEmpty())
        }

    var dcaTotalText: CharSequence?
        get() = binding.priceSum.dcaTotalText
        set(value) {
            binding.priceSum.dcaTotalText = value
        }

    val progressBarView: DcaProgressBar
        get() = binding.progressBar

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            // The colour is also kept in a field because the getter returns this value rather than
            // reading it back from the view.
            backgroundColor = value
            binding.linearLayout.setBackgroundColor(value)
        }

    var dcaButtonVisibility: Boolean
        get() = buttonVisible
        set(value) {
            buttonVisible = value
            // This toggles the whole linearLayout, not just the button.
            binding.linearLayout.setVisibleOrGone(value)
        }

    var dcaDecoratorVisibility: Boolean
        get() = decoratorVisible
        set(value) {
            decoratorVisible = value
            binding.decorator.setVisibleOrGone(value)
        }

    var dcaDeliveryFeeVisibility: Boolean
        get() = deliveryFeeVisible
        set(value) {
            // The flag is only stored; its effect comes when setup is next called.
            deliveryFeeVisible = value
        }

    open fun setup(paymentSumData: Entity?) {
        if (!dcaDeliveryFeeVisibility) {
            // This mutates the caller's entity. A deliveryFee of 4.5 becomes 0.0 before it is
            // forwarded.
            paymentSumData?.priceSum?.deliveryFee = 0.0
        }
        // A null entity leaves the summary untouched. An entity whose priceSum is null still
        // forwards null.
        if (paymentSumData != null) {
            dcaPriceSum.setup(paymentSumData.priceSum)
        }
    }
}
