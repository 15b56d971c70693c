/*
 * Renders an order's price breakdown as rows inflated through OrderSummaryInfoBinding, with one
 * property per amount or label. Each amount setter stores the value, shows or hides its row
 * through setVisibleOrGone depending on PriceFormatter.isNullOrZero, and formats the text with the
 * currency held at that moment. setup copies a DcaPriceSum.Entity into these properties in a fixed
 * order, so the currency is in place before the amounts that read it. Styled attributes are
 * applied once during construction, and the remove-discount action forwards clicks to whatever
 * listener is stored when the click happens.
 */
package com.ralralor.dca.uipack.components.list.expandable.ordersummary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.res.ColorIds
import app.res.StyleableIds
import app.res.TextIds
import app.ui.binding.OrderSummaryInfoBinding
import app.ui.ext.ContextUtils
import app.ui.ext.PriceFormatter
import app.ui.ext2.isVisible
import app.ui.ext.parseIntOrZero
import app.ui.ext.setVisibleOrGone
import com.ralralor.dca.uipack.components.loyalty.DcaLoyaltyEarnRow
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum

class DcaOrderSummaryInfo @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    val binding: OrderSummaryInfoBinding = OrderSummaryInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The stored numbers are only read back by the getters; every view update happens in the
     * matching dca setter, so assigning these fields directly leaves the rows stale.
     */
    private var subTotal: Double? = 0.0

    private var discount: Double? = 0.0

    private var tax: Double? = 0.0

    private var loyaltyPoints: Double? = 0.0

    private var paymentFee: Double? = 0.0

    private var deliveryFee: Double? = 0.0

    private var tipping: Double? = 0.0

    private var storeCredit: Double? = 0.0

    private var loyaltyReward: DcaPriceSum.LoyaltyReward? = null

    private var currency: String? = ""

    private var loyaltyEarnPoint: String? = ""

    private var loyaltyPointsText: String? = null

    private var actionTextViewClickListener: ((View) -> Unit)? = null

    /**
     * Must stay declared above the init block, because Kotlin runs initializers in declaration
     * order and applyAttributes reads this value through dcaBackgroundColor as the attribute
     * default.
     */
    private var backgroundColor = ContextUtils.getColorCompat(context, ColorIds.defaultBackground)

    private var loyaltyPointsTextColor = ContextUtils.getPrimaryTextColor(context)

    /**
     * Read from attributes in init and used whenever the earn row is built, so it is already set
     * by the time setup assigns dcaLoyaltyEarnPoint after construction.
     */
    private var loyaltyEarnPointLabelRes: Int = 0;

    init {
        applyAttributes(attributeSet, defStyleAttr)
        // The lambda looks up actionTextViewClickListener on each click, so a listener assigned
        // after construction still receives clicks.
        binding.actionViewRemoveDiscount.setOnClickListener { actionTextViewClickListener?.invoke(it) }

    }

    private fun applyAttributes(attributeSet: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attributeSet, StyleableIds.DcaOrderSummaryInfo, defStyleAttr, 0)
        try {
            // Each attribute falls back to a current value: the color to the theme's default
            // background, the remove-discount action to its inflated visibility, and the decorator
            // to visible.
            dcaBackgroundColor = a.getColor(StyleableIds.DcaOrderSummaryInfo_dcaBackgroundColor, dcaBackgroundColor)
            dcaDecoratorVisibility = a.getBoolean(StyleableIds.DcaOrderSummaryInfo_dcaDecoratorVisibility, true)
            dcaDiscountActionVisibility = a.getBoolean(StyleableIds.DcaOrderSummaryInfo_dcaDiscountActionVisibility, dcaDiscountActionVisibility)
            loyaltyEarnPointLabelRes = a.getResourceId(StyleableIds.DcaOrderSummaryInfo_dcaLoyaltyEarnPointLabelRes, loyaltyEarnPointLabelRes)
        } catch (e: Exception) {
        } finally {
            // An exception while reading skips the remaining attributes, and the TypedArray is
            // recycled in either case.
            a?.recycle()
        }
    }


    /**
     * A null entity changes nothing and leaves the previous values on screen. Currency is assigned
     * before the amounts because each amount setter formats with dcaCurrency at call time;
     * changing dcaCurrency later does not reformat rows already shown.
     */
    fun setup(data: DcaPriceSum.Entity?) {
        if (data != null) {
            dcaLoyaltyReward = data.loyaltyReward
            dcaCouponCode = data.couponCode
            dcaDiscountTitle = data.discountText
            dcaCurrency = data.currency
            dcaSubTotal = data.subTotal
            dcaDiscount = data.discount
            dcaLoyaltyPoints = data.loyaltyPoints.points
            dcaLoyaltyPointsText = data.loyaltyPoints.loyaltyPointText
            dcaPaymentFee = data.paymentFee
            dcaDeliveryFee = data.deliveryFee
            dcaTax = data.taxFee
            dcaStoreCredit = data.storeCredit
            dcaTipping = data.tipping
            // Runs after dcaCouponCode, whose setter shows the remove action whenever a coupon
            // code is present. This check then hides it when the tbp discount text equals the
            // discount text, so equal texts hide it even when a code exists.
            if (data.tbpDiscountText != null && data.tbpDiscountText == data.discountText) {
                dcaDiscountActionVisibility = false
            }
            dcaLoyaltyEarnPoint = data.loyaltyEarnPoints
        }
    }

    var dcaBackgroundColor
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            binding.root.setBackgroundColor(value)
        }

    var dcaDecoratorVisibility
        get() = binding.decorator.isVisible
        set(value) {
            binding.decorator.setVisibleOrGone(value)
        }

    var dcaDiscountActionVisibility
        get() = binding.actionViewRemoveDiscount.isVisible
        set(value) {
            binding.actionViewRemoveDiscount.setVisibleOrGone(value)
        }

    var dcaCurrency
        get() = currency
        set(value) {
            currency = value
        }

    var dcaLoyaltyEarnPoint
        get() = loyaltyEarnPoint
        set(value) {
            loyaltyEarnPoint = value
            binding.loyaltyEarnRow.run {
                // Shown only for a non-empty value whose parseIntOrZero result is non-zero; the
                // row entity is rebuilt only when shown, so a hidden row keeps its older entity.
                val isVisible = !value.isNullOrEmpty() && value.parseIntOrZero() != 0
                setVisibleOrGone(isVisible)
                if (isVisible) {
                    setup(DcaLoyaltyEarnRow.Entity(value, loyaltyEarnPointLabelRes))
                }
            }
        }

    var dcaSubTotal
        get() = subTotal
        set(value) {
            subTotal = value
            binding.layoutSubtotal.setVisibleOrGone(!PriceFormatter.isNullOrZero(value))
            binding.textSubtotalValue.text = PriceFormatter.formatPrice(value, dcaCurrency)
        }

    var dcaTipping
        get() = tipping
        set(value) {
            tipping = value
            binding.layoutTipping.setVisibleOrGone(!PriceFormatter.isNullOrZero(value))
            binding.textTippingValue.text = PriceFormatter.formatPrice(value, dcaCurrency)
        }

    var dcaDiscount
        get() = discount
        set(value) {
            discount = value
            binding.layoutDiscount.setVisibleOrGone(!PriceFormatter.isNullOrZero(value))
            // The formatted amount is wrapped by the deductionAmountFormat resource, which the
            // loyalty reward and store credit rows also use.
            binding.textDiscountValue.text = context.getString(TextIds.deductionAmountFormat, PriceFormatter.formatPrice(value, dcaCurrency))
        }

    var dcaTax
        get() = tax
        set(value) {
            tax = value
            binding.layoutTax.setVisibleOrGone(!PriceFormatter.isNullOrZero(value))
            binding.textTaxValue.text = PriceFormatter.formatPrice(value, dcaCurrency)
        }

    var dcaLoyaltyPoints
        get() = loyaltyPoints
        set(value) {
            loyaltyPoints = value
            // The value only drives visibility; the label is rebuilt from string resources, and
            // the number shown comes from dcaLoyaltyPointsText, which setup fills from the same
            // loyaltyPoints object.
            val text = context.getString(TextIds.loyaltyPointsName)
            binding.textLoyaltyPointsLabel.text = context.getString(TextIds.loyaltyPointsLabelFormat, text)
            binding.layoutLoyaltyPoints.setVisibleOrGone(!PriceFormatter.isNullOrZero(value))
        }

    var dcaLoyaltyReward
        get() = loyaltyReward
        set(value) {
            binding.run {
                loyaltyReward = value
                // Unlike the other amounts, the reward is formatted with its own currency rather
                // than dcaCurrency, and a null reward passes nulls to the formatter and the title.
                layoutLoyaltyRewards.setVisibleOrGone(!PriceFormatter.isNullOrZero(value?.amount))
                textLoyaltyRewardTitle.text = value?.title
                textLoyaltyRewardValue.text = context.getString(TextIds.deductionAmountFormat, PriceFormatter.formatPrice(value?.amount, value?.currency))
            }
        }

    var dcaPaymentFee
        get() = paymentFee
        set(value) {
            paymentFee = value
            binding.layoutPaymentFee.setVisibleOrGone(!PriceFormatter.isNullOrZero(value))
            binding.textPaymentFeeValue.text = PriceFormatter.formatPrice(value, dcaCurrency)
        }

    /**
     * The getter returns the displayed, formatted text rather than the raw code, and an empty code
     * hides the view without clearing its previous text.
     */
    var dcaCouponCode
        get() = binding.textCouponCode.text
        set(value) {
            binding.textCouponCode.run {
                val couponService = !value.isNullOrEmpty()
                setVisibleOrGone(couponService)
                if (couponService) {
                    text = context.getString(TextIds.couponCodeFormat, value)
                }
                // Ties the remove-discount action to the presence of a coupon code, overriding the
                // value read in applyAttributes.
                dcaDiscountActionVisibility = couponService
            }
        }

    var dcaDiscountTitle
        get() = binding.textDiscountTitle.text
        set(value) {
            binding.textDiscountTitle.run {
                val isVisible = !value.isNullOrEmpty()
                setVisibleOrGone(isVisible)
                // Text is assigned even when empty, so the hidden view does not keep an older
                // title.
                text = value
            }
        }

    var dcaDeliveryFee
        get() = deliveryFee
        set(value) {
            deliveryFee = value
            binding.layoutDeliveryFee.setVisibleOrGone(!PriceFormatter.isNullOrZero(value))
            binding.textDeliveryFeeValue.text = PriceFormatter.formatPrice(value, dcaCurrency)
        }

    var dcaLoyaltyPointsText
        get() = loyaltyPointsText
        set(value) {
            loyaltyPointsText = value
            binding.textLoyaltyPointsValue.text = value
        }

    var dcaStoreCredit
        get() = storeCredit
        set(value) {
            storeCredit = value
            binding.layoutStoreCredit.setVisibleOrGone(!PriceFormatter.isNullOrZero(value))
            binding.textStoreCreditValue.text = context.getString(
                    TextIds.deductionAmountFormat,
                    value?.let { PriceFormatter.formatPrice(it, dcaCurrency) })
        }

    /**
     * These label setters only change the displayed label text; no value is stored, so the getters
     * read back from the views.
     */
    var dcaDeliveryFeeText: CharSequence?
        get() = binding.textDeliveryFeeLabel.text
        set(value) {
            binding.textDeliveryFeeLabel.text = value
        }

    var dcaPaymentFeeText: CharSequence?
        get() = binding.textPaymentFeeLabel.text
        set(value) {
            binding.textPaymentFeeLabel.text = value
        }

    var dcaStoreCreditText: CharSequence?
        get() = binding.textStoreCreditLabel.text
        set(value) {
            binding.textStoreCreditLabel.text = value
        }

    var dcaSubTotalText: CharSequence?
        get() = binding.textSubtotalLabel.text
        set(value) {
            binding.textSubtotalLabel.text = value
        }

    var dcaLoyaltyPointsTextColor
        get() = loyaltyPointsTextColor
        set(value) {
            loyaltyPointsTextColor = value
            binding.textLoyaltyPointsLabel.setTextColor(value)
            binding.textLoyaltyPointsValue.setTextColor(value)
        }

    var onActionTextViewClickListener
        get() = actionTextViewClickListener
        set(value) {
            actionTextViewClickListener = value
        }
}
