/*
 * Builds the checkout payment summary from the SDK totals. It looks up each price breakdown line
 * by code, copies its value and title into a price-sum entity, and wraps that entity. The
 * constructor's currency applies to the whole summary and to the loyalty reward.
 */
package app.checkout.mapper

import app.checkout5.PriceBreakdownItem
import app.mapper.Mapper
import app.ui.ext.formatPrice
import com.ralralor.dca.sdk.model.checkout.PaymentSummary
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import kotlin.math.abs

class PaymentSummaryMapper(private val currency: String?) : Mapper<Totals, DcaPaymentSum.Entity> {

    override fun apply(input: Totals): DcaPaymentSum.Entity {
        // A breakdown line that is absent leaves its field null. Discount, loyalty points and
        // reward amounts go through abs, so -5.0 shows as 5.0. Store credit is negated instead, so
        // -3.0 becomes 3.0 but 3.0 becomes -3.0. The payment fee is fixed at 0.0.
        val paymentSum = DcaPriceSum.Entity(
            subTotal = find(input, PriceBreakdownItem.Subtotal.code)?.value,
            discount = find(input, PriceBreakdownItem.Discount.code)?.value?.let { abs(it) },
            subTotalText = find(input, PriceBreakdownItem.Subtotal.code)?.title,
            discountText = find(input, PriceBreakdownItem.Discount.code)?.title,
            loyaltyPoints = DcaPriceSum.LoyaltyPoint(
                points = find(input, PriceBreakdownItem.LoyaltyDiscount.code)?.value?.let { abs(it) },
                loyaltyPointText = "-${
                    find(input, PriceBreakdownItem.LoyaltyDiscount.code)?.loyaltyBalance?.nonMonetary?.amount
                } (${find(input, PriceBreakdownItem.LoyaltyDiscount.code)?.loyaltyBalance?.monetary?.amount.formatPrice(find(input, PriceBreakdownItem.LoyaltyDiscount.code)?.loyaltyBalance?.monetary?.currency)})",
                loyaltyNonMonetaryAmount = find(input, PriceBreakdownItem.LoyaltyDiscount.code)?.loyaltyBalance?.nonMonetary?.amount

            ),
            deliveryFee = find(input, PriceBreakdownItem.Shipping.code)?.value,
            storeCredit = find(input, PriceBreakdownItem.StoreCredit.code)?.value?.let { it * -1 },
            deliveryFeeText = find(input, PriceBreakdownItem.Shipping.code)?.title,
            taxFee = find(input, PriceBreakdownItem.Tax.code)?.value,
            paymentFee = 0.0,
            loyaltyReward = find(input, PriceBreakdownItem.LoyaltyReward.code).let {
                // let is called without a safe call, so a reward object is always created, with a
                // null title and amount when the totals have no reward line.
                DcaPriceSum.LoyaltyReward(
                    title = it?.title,
                    amount = it?.value?.let { value -> abs(value) },
                    currency = currency
                )
            },
            currency = currency,
            total = find(input, PriceBreakdownItem.GrandTotal.code)?.value,
            tipping = find(input, PriceBreakdownItem.Tips.code)?.value
        )

        return DcaPaymentSum.Entity(
            priceSum = paymentSum
        )
    }

    /**
     * Returns the first summary whose code equals the given one, or null when the list is null or
     * has no match. apply calls it once per field and rescans the list each time.
     */
    private fun find(input: Totals, code: String): PaymentSummary? {
        return input.paymentSummaries?.find { it.code == code }
    }

    companion object

}
