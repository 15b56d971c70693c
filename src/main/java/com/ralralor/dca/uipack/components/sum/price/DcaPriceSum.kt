/*
 * Shows a price summary by inflating a bound layout into this FrameLayout and exposing dca
 * properties whose setters write formatted amounts into rows. Most amount setters also show or
 * hide their row depending on whether the amount is null or zero. setup copies an Entity into
 * these properties in a fixed order. Setters that combine two values, or that read dcaCurrency or
 * dcaIsOrder, use whatever those hold at that moment, so the result depends on assignment order.
 * The init block applies XML attributes and wires the remove-discount click to
 * onDiscountRemoveListener.
 */
package com.ralralor.dca.uipack.components.sum.price

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.DcaPriceSumBinding
import app.ui.ext.defaultTextColor
import app.ui.ext.format
import app.ui.ext.isNullOrZero
import app.ui.ext.isVisible
import app.ui.ext.orZero
import app.ui.ext.resetBackgroundAlpha
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.R

/**
 * Price sum view, using the [binding][DcaPriceSumBinding].
 *
 * Use the dca* properties to set the view.
 */
class DcaPriceSum @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaPriceSumStyleable
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before every other property so the setters and the init block can reach the views;
     * passing true attaches the inflated views as children of this layout.
     */
    val binding = DcaPriceSumBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Has no backing field, so the getter reports the action view's current visibility.
     */
    var dcaDiscountActionViewVisibility: Boolean
        get() = binding.actionViewRemoveDiscount.isVisible()
        set(value) {
            binding.actionViewRemoveDiscount.setVisibleOrGone(value)
        }

    var dcaDiscountText: CharSequence?
        get() = binding.textViewDiscountLabel.text
        set(value) {
            binding.textViewDiscountLabel.text = value
        }

    var dcaDeliveryFeeText: CharSequence?
        get() = binding.textViewDeliveryFeeLabel.text
        set(value) {
            binding.textViewDeliveryFeeLabel.text = value
        }

    var dcaPaymentFeeText: CharSequence?
        get() = binding.textViewPaymentFeeLabel.text
        set(value) {
            binding.textViewPaymentFeeLabel.text = value
        }

    var dcaSubTotalText: CharSequence?
        get() = binding.textViewSubtotalLabel.text
        set(value) {
            binding.textViewSubtotalLabel.text = value
        }

    var dcaTotalText: CharSequence?
        get() = binding.seventeenthLabel.text
        set(value) {
            binding.seventeenthLabel.text = value
        }

    var dcaTotalValueText: CharSequence?
        get() = binding.eighteenthLabel.text
        set(value) {
            binding.eighteenthLabel.text = value
        }

    /**
     * Initial values such as 0.0 set the backing field without running the setter, so the row
     * keeps its layout text until the first assignment. Formatting uses dcaCurrency as it is at
     * that moment.
     */
    var dcaSubTotal: Double? = 0.0
        set(value) {
            field = value
            binding.textViewSubtotalValue.text = value.format(dcaCurrency)
        }

    /**
     * Hides both the subtotal row and the decorator view together.
     */
    var dcaSubTotalEnabled: Boolean = true
        set(value) {
            field = value
            binding.layoutSubtotal.setVisibleOrGone(value)
            binding.viewDecorater.setVisibleOrGone(value)
        }

    var dcaDiscount: Double? = 0.0
        set(value) {
            field = value
            // The row is hidden for null or 0.0, but the text below is still written.
            binding.layoutDiscount.setVisibleOrGone(!value.isNullOrZero())
            // The formatted amount is wrapped in the discount_value_format string resource.
            binding.textViewDiscountValue.text = context.getString(R.string.discount_value_format, value.format(dcaCurrency))
        }

    var dcaTax: Double? = 0.0
        set(value) {
            field = value
            binding.layoutTax.setVisibleOrGone(!value.isNullOrZero())
            binding.textViewTaxValue.text = value.format(dcaCurrency)
        }

    var dcaPaymentFee: Double? = 0.0
        set(value) {
            field = value
            binding.layoutPaymentFee.setVisibleOrGone(!value.isNullOrZero())
            // The payment fee row shows the fee plus the total
            val total = value?.plus(dcaTotal.orZero())
            binding.textViewPaymentFeeValue.text = total.format(dcaCurrency)
        }

    var dcaDeliveryFee: Double? = 0.0
        set(value) {
            field = value
            binding.layoutDeliveryFee.setVisibleOrGone(!value.isNullOrZero())
            binding.textViewDeliveryFeeValue.text = value.format(dcaCurrency)
        }

    var dcaTipping: Double? = 0.0
        set(value) {
            field = value
            // Tipping is written with no visibility change.
            binding.sixteenthLabel.text = value.format(dcaCurrency)
        }

    /**
     * Only read when an amount setter runs; changing it does not reformat text already shown.
     */
    var dcaCurrency: String? = ""

    /**
     * Stored only; no view reads it.
     */
    var dcaCouponCode: String? = ""

    /**
     * Read by the dcaTotal and dcaCalorieTotal setters; changing it does not redraw either.
     */
    var dcaIsOrder = false

    var dcaTotal: Double? = 0.0
        /**
         * A private setter, so from outside the class the total can only be changed through setup.
         */
        private set(value) {
            field = value
            if(dcaIsOrder) {
                binding.eighteenthLabel.text = value.format(dcaCurrency)
            } else {
                // Outside an order the payment fee is added to the total
                val total = value?.plus(dcaPaymentFee.orZero())
                binding.eighteenthLabel.text = total.format(dcaCurrency)
            }
        }

    var dcaCalorieTotal: String? = ""
        set(value) {
            field = value
            binding.twentiethLabel.text = value
            binding.calorieCardView.setVisibleOrGone(!value.isNullOrBlank())
            // The bottom decorator needs both a non-blank calorie text and dcaIsOrder.
            binding.viewDecoratorBottom.setVisibleOrGone(!value.isNullOrBlank() && dcaIsOrder)
        }

    var dcaLoyaltyPoints: Double? = 0.0
        set(value) {
            field = value
            val loyaltyDescription = context.getString(R.string.loyalty_points_name)
            // The label is built only from resources; the numeric points value decides visibility
            // but is never displayed. The shown value comes from dcaLoyaltyPointsText.
            val loyaltyScoreText = context.getString(R.string.loyalty_points_label, loyaltyDescription)
            binding.textViewLoyaltyPointsLabel.text = loyaltyScoreText
            binding.layoutLoyaltyPoints.setVisibleOrGone(!value.isNullOrZero())
        }

    var dcaLoyaltyPointsText: String? = null
        set(value) {
            field = value
            binding.textViewLoyaltyPointsValue.text = value
        }

    /**
     * The initializer does not run the setter, so both views keep their layout colors unless this
     * is assigned later, for example by applyAttributes.
     */
    var dcaLoyaltyPointsTextColor: Int =  context.defaultTextColor
        set(value) {
            field = value
            binding.textViewLoyaltyPointsLabel.setTextColor(value)
            binding.textViewLoyaltyPointsValue.setTextColor(value)
        }

    var dcaLoyaltyReward: LoyaltyReward? = null
        set(value) {
            field = value
            // The row is hidden when the reward is null or its amount is null or zero.
            binding.layoutLoyaltyRewards.setVisibleOrGone(!value?.amount.isNullOrZero())
            binding.textViewLoyaltyRewardsLabel.text = value?.title
            // Formats with the reward's own currency, not dcaCurrency.
            binding.textViewLoyaltyRewardsValue.text = context.getString(R.string.discount_value_format, value?.amount.format(value?.currency))
        }

    /**
     * This listener will be called with the current total when user click on discount's textview action.
     */
    var onDiscountRemoveListener: ((Double?) -> Unit)? = null

    init {
        // Runs after all property initializers, so the setters called from applyAttributes find
        // the binding ready.
        applyAttributes(attrs, defStyleAttr)
        binding.actionViewRemoveDiscount.setOnClickListener {
            // Passes the total held at click time.
            onDiscountRemoveListener?.invoke(dcaTotal)
        }
        binding.caloriesLayout.resetBackgroundAlpha()
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Reads the DcaPriceSum styleable with defStyleAttr as the default style and no default
        // style resource.
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.DcaPriceSum, defStyleAttr, 0)
            .apply {
                try {
                    // Falls back to the action view's visibility as it was inflated.
                    dcaDiscountActionViewVisibility = getBoolean(
                        R.styleable.DcaPriceSum_dcaDiscountActionViewVisibility,
                        dcaDiscountActionViewVisibility
                    )
                    // If the attribute is absent, the setter still runs with the context default
                    // color.
                    dcaLoyaltyPointsTextColor = getColor(R.styleable.DcaPriceSum_dcaLoyaltyPointsTextColor, dcaLoyaltyPointsTextColor)
                } catch (e: Exception) {
                } finally {
                    // The TypedArray is recycled even when reading throws; any exception is
                    // dropped and the remaining attributes are skipped.
                    recycle()
                }
            }
    }

    fun setup(priceSummaryData: Entity?){
        // A null argument leaves every property and view unchanged.
        if(priceSummaryData == null) return
        dcaDiscountText = priceSummaryData.discountText
        dcaLoyaltyReward = priceSummaryData.loyaltyReward
        // Set before the amounts that follow so they format with the new currency. The loyalty
        // reward is assigned earlier, but it uses its own currency.
        dcaCurrency = priceSummaryData.currency
        dcaSubTotal = priceSummaryData.subTotal
        dcaDiscount = priceSummaryData.discount
        dcaLoyaltyPoints = priceSummaryData.loyaltyPoints.points
        dcaLoyaltyPointsText = priceSummaryData.loyaltyPoints.loyaltyPointText
        // Assigned before dcaTotal, so this row adds the fee to the total from before this call.
        // dcaTotal then adds the new fee.
        dcaPaymentFee = priceSummaryData.paymentFee
        dcaDeliveryFee = priceSummaryData.deliveryFee
        dcaCouponCode = priceSummaryData.couponCode
        dcaTax = priceSummaryData.taxFee
        dcaTotal = priceSummaryData.total
        dcaTipping = priceSummaryData.tipping
    }

    /**
     * The getter reflects only the subtotal row. The setter forces every listed row to the same
     * visibility, overriding the null or zero rules. A later amount assignment re-applies its own
     * rule to its row.
     */
    var layoutVisibility: Boolean
        get() {
            return binding.layoutSubtotal.isVisible()
        }
        set(value) {
            binding.layoutSubtotal.setVisibleOrGone(value)
            binding.textViewSubtotalLabel.setVisibleOrGone(value)
            binding.textViewSubtotalValue.setVisibleOrGone(value)

            binding.layoutLoyaltyPoints.setVisibleOrGone(value)
            binding.textViewLoyaltyPointsLabel.setVisibleOrGone(value)
            binding.textViewLoyaltyPointsValue.setVisibleOrGone(value)

            binding.layoutLoyaltyRewards.setVisibleOrGone(value)
            binding.textViewLoyaltyRewardsLabel.setVisibleOrGone(value)
            binding.textViewLoyaltyRewardsValue.setVisibleOrGone(value)

            binding.layoutDiscount.setVisibleOrGone(value)
            binding.textViewDiscountLabel.setVisibleOrGone(value)
            binding.actionViewRemoveDiscount.setVisibleOrGone(value)
            binding.textViewDiscountValue.setVisibleOrGone(value)

            binding.layoutPaymentFee.setVisibleOrGone(value)
            binding.textViewPaymentFeeLabel.setVisibleOrGone(value)
            binding.textViewPaymentFeeValue.setVisibleOrGone(value)

            binding.layoutTax.setVisibleOrGone(value)
            binding.textViewTaxLabel.setVisibleOrGone(value)
            binding.textViewTaxValue.setVisibleOrGone(value)

            binding.layoutDeliveryFee.setVisibleOrGone(value)
            binding.textViewDeliveryFeeLabel.setVisibleOrGone(value)
            binding.textViewDeliveryFeeValue.setVisibleOrGone(value)

            binding.viewDecorater.setVisibleOrGone(value)
        }

    /**
     * loyaltyPoints and loyaltyReward are non-null, so setup reads their fields without null
     * checks.
     */
    data class Entity(
        val subTotal:        Double?,
        val discount:        Double?,
        var paymentFee:      Double?,
        var deliveryFee:     Double?,
        var storeCredit:     Double?,
        val subTotalText:    String?,
        val discountText:    String?,
        val deliveryFeeText: String?,
        val loyaltyPoints:   LoyaltyPoint,
        val loyaltyReward:   LoyaltyReward,
        val currency:        String?,
        val taxFee:          Double?,
        var couponCode:      String? = null,
        val total:           Double?,
        var tbpDiscountText: String? = null,
        val tipping: Double?,
        val loyaltyEarnPoints: String? = null,
    ): BaseEntity()

    /**
     * Only points and loyaltyPointText are copied by setup.
     */
    data class LoyaltyPoint(
        val points: Double?,
        val loyaltyPointText: String?,
        val loyaltyNonMonetaryAmount: Double?,
    ): BaseEntity()

    /**
     * amount controls the reward row's visibility, and currency formats it.
     */
    data class LoyaltyReward(
        val title: String?,
        val amount: Double?,
        val currency: String?,
    ): BaseEntity()
}
