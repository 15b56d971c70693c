package app.checkout.mapper

import app.checkout5.PriceBreakdownItem
import app.ui.ext.formatAmount
import app.ui.ext.formatPoints
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import v.Mapper
import kotlin.math.absoluteValue

class CartPaymentSumMapper (
    private val currency: String
) : Mapper<Cart?, DcaPaymentSum.PaymentSumData?> {

    /**
     * A null cart yields null. Each breakdown entry is the first summary with a matching code, and
     * a missing entry leaves its field null.
     */
    override fun apply(input: Cart?): DcaPaymentSum.PaymentSumData? = input?.let { cart ->
        val loyaltyDiscount = cart.paymentSummaries?.find {
            it.code == PriceBreakdownItem.LoyaltyDiscount.code
        }
        val loyaltyReward = cart.paymentSummaries?.find {
            it.code == PriceBreakdownItem.LoyaltyReward.code
        }
        val grandTotal = cart.paymentSummaries?.find {
            it.code == PriceBreakdownItem.GrandTotal.code
        }
        // The campaign timer is taken from the first cart item whose promotion caption equals the
        // Discount entry's title. With no Discount entry, this can match an item without a
        // caption, so the timer stays null.
        val discountCampaign = cart.paymentSummaries
            ?.find { it.code == PriceBreakdownItem.Discount.code }?.title
        val product = cart.items?.find {
            it.product?.timeBasedPromotion?.caption == discountCampaign
        }

        // Discount, loyalty discount and loyalty reward are shown as absolute values. Store credit
        // has its sign flipped, so -5.0 becomes 5.0. Shipping discount is always 0.0. A loyalty
        // discount of 200 points is formatted as "-200 (<formatted money amount>)".
        DcaPaymentSum.PaymentSumData(
            priceSum = DcaPriceSum.PriceSummaryData(
                subtotal = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Subtotal.code }?.value,
                subtotalDiscount = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Discount.code }?.value?.absoluteValue,
                shippingDiscount = 0.0,
                shipping = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Shipping.code }?.value,
                storeCredit = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.StoreCredit.code }?.value?.times(-1),
                caption = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Subtotal.code }?.title,
                discountCaption = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Discount.code }?.title,
                shippingCaption = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Shipping.code }?.title,
                loyaltyPoint = DcaPriceSum.PriceSumLoyaltyPoint(
                    discount = loyaltyDiscount?.value?.absoluteValue,
                    discountFormatted = "-${loyaltyDiscount?.loyaltyBalance?.nonMonetary?.amount} (" +
                            formatAmount(
                                amount = loyaltyDiscount?.loyaltyBalance?.monetary?.amount,
                                currency = loyaltyDiscount?.loyaltyBalance?.monetary?.currency
                            ) + ")",
                    pointsUsed = loyaltyDiscount?.loyaltyBalance?.nonMonetary?.amount
                ),
                loyaltyReward = DcaPriceSum.PriceSumLoyaltyReward(
                    title = loyaltyReward?.title,
                    reward = loyaltyReward?.value?.absoluteValue,
                    currency = currency
                ),
                currency = currency,
                tax = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Tax.code }?.value,
                couponCode = cart.couponCode,
                total = grandTotal?.value,
                campaignTimer = product?.product?.timeBasedPromotion?.caption,
                tips = cart.paymentSummaries
                    ?.find { it.code == PriceBreakdownItem.Tips.code }?.value,
                earnedPoints = cart.pointsToBeEarned.formatPoints()
            )
        )
    }

    companion object
}
