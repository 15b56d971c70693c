/*
 * Builds the payment-sum view entity from a cart by looking up its payment summaries by breakdown
 * code and copying each entry's value and title into a price-sum entity. A null cart yields null,
 * and a missing summary entry leaves the matching field null. Discount, loyalty points and loyalty
 * reward amounts are made positive with absoluteValue, while store credit is negated. The currency
 * given at construction goes into both the entity and the loyalty reward, and the points to be
 * earned are formatted for display.
 */
package app.checkout.mapper

import app.checkout5.PriceBreakdownItem
import app.ui.ext.formatAmount
import app.ui.ext.formatPoints
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import app.mapper.Mapper
import kotlin.math.absoluteValue

class CartPaymentSumMapper (
    private val currency: String
) : Mapper<Cart?, DcaPaymentSum.Entity?> {

    /**
     * Each find takes the first summary with the code, so a duplicate code after it is ignored.
     */
    override fun apply(input: Cart?): DcaPaymentSum.Entity? = input?.let { cart ->
        val loyaltyDiscount = cart.paymentSummaries?.find {
            it.code == PriceBreakdownItem.LoyaltyDiscount.code
        }
        val loyaltyReward = cart.paymentSummaries?.find {
            it.code == PriceBreakdownItem.LoyaltyReward.code
        }
        val grandTotal = cart.paymentSummaries?.find {
            it.code == PriceBreakdownItem.GrandTotal.code
        }
        // The discount entry's title serves as a campaign caption, used below to find the item
        // carrying that time-based promotion.
        val discountCampaign = cart.paymentSummaries
            ?.find { it.code == PriceBreakdownItem.Discount.code }?.title
        // Takes the first matching item; with no discount entry the caption is null, so this
        // matches the first item whose product or promotion caption is null.
        val product = cart.items?.find {
            it.product?.timeBasedPromotion?.caption == discountCampaign
        }

        // The loyalty text is built as "-" plus the non-monetary amount, then the formatted
        // monetary amount in parentheses, e.g. 500 points become "-500 (" + formatted amount +
        // ")".
        DcaPaymentSum.Entity(
            priceSum = DcaPriceSum.Entity(
                subTotal = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Subtotal.code }?.value,
                discount = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Discount.code }?.value?.absoluteValue,
                paymentFee = null,
                deliveryFee = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Shipping.code }?.value,
                storeCredit = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.StoreCredit.code }?.value?.times(-1),
                subTotalText = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Subtotal.code }?.title,
                discountText = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Discount.code }?.title,
                deliveryFeeText = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Shipping.code }?.title,
                loyaltyPoints = DcaPriceSum.LoyaltyPoint(
                    points = loyaltyDiscount?.value?.absoluteValue,
                    loyaltyPointText = "-${loyaltyDiscount?.loyaltyBalance?.nonMonetary?.amount} (" +
                            formatAmount(
                                amount = loyaltyDiscount?.loyaltyBalance?.monetary?.amount,
                                currency = loyaltyDiscount?.loyaltyBalance?.monetary?.currency
                            ) + ")",
                    loyaltyNonMonetaryAmount = loyaltyDiscount?.loyaltyBalance?.nonMonetary?.amount
                ),
                loyaltyReward = DcaPriceSum.LoyaltyReward(
                    title = loyaltyReward?.title,
                    amount = loyaltyReward?.value?.absoluteValue,
                    currency = currency
                ),
                currency = currency,
                taxFee = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Tax.code }?.value,
                couponCode = cart.couponCode,
                total = grandTotal?.value,
                tbpDiscountText = product?.product?.timeBasedPromotion?.caption,
                tipping = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Tips.code }?.value,
                loyaltyEarnPoints = cart.pointsToBeEarned.formatPoints()
            )
        )
    }

    companion object
}
