package app.checkout.mapper

import app.checkout5.PriceBreakdownItem
import app.mapper.Mapper
import app.ui.ext.formatPrice
import com.ralralor.dca.sdk.model.checkout.PaymentSummary
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import kotlin.math.abs

class PaymentSummaryMapper(private val currency: String?) : Mapper<Totals, DcaPaymentSum.PaymentSumData> {

    override fun apply(input: Totals): DcaPaymentSum.PaymentSumData {
        // Each line is looked up by its code, and a missing line leaves its field null. Discounts
        // and rewards are shown as absolute values. Store credit is negated, so -5.0 becomes 5.0.
        // The service fee is always 0.0. The loyalty text reads like "-200 (10.00 formatted in its
        // currency)".
        val paymentSum = DcaPriceSum.PriceSummaryData(
            subTotalPrice = find(input, PriceBreakdownItem.Subtotal.code)?.value,
            discount = find(input, PriceBreakdownItem.Discount.code)?.value?.let { abs(it) },
            subTotalTitle = find(input, PriceBreakdownItem.Subtotal.code)?.title,
            discountTitle = find(input, PriceBreakdownItem.Discount.code)?.title,
            loyaltyPoints = DcaPriceSum.PriceSumLoyaltyPoint(
                title = find(input, PriceBreakdownItem.LoyaltyDiscount.code)?.value?.let { abs(it) },
                value = "-${
                    find(input, PriceBreakdownItem.LoyaltyDiscount.code)?.loyaltyBalance?.nonMonetary?.amount
                } (${formatPrice(find(input, PriceBreakdownItem.LoyaltyDiscount.code)?.loyaltyBalance?.monetary?.amount, find(input, PriceBreakdownItem.LoyaltyDiscount.code)?.loyaltyBalance?.monetary?.currency)})",
                amount = find(input, PriceBreakdownItem.LoyaltyDiscount.code)?.loyaltyBalance?.nonMonetary?.amount

            ),
            deliveryFee = find(input, PriceBreakdownItem.Shipping.code)?.value,
            storeCredit = find(input, PriceBreakdownItem.StoreCredit.code)?.value?.let { it * -1 },
            deliveryTitle = find(input, PriceBreakdownItem.Shipping.code)?.title,
            vat = find(input, PriceBreakdownItem.Tax.code)?.value,
            serviceFee = 0.0,
            loyaltyReward = find(input, PriceBreakdownItem.LoyaltyReward.code).let {
                // A reward object is built even without a LoyaltyReward line, with null title and
                // value.
                DcaPriceSum.PriceSumLoyaltyReward(
                    title = it?.title,
                    value = it?.value?.let { value -> abs(value) },
                    currency = currency
                )
            },
            currency = currency,
            grandTotal = find(input, PriceBreakdownItem.GrandTotal.code)?.value,
            tips = find(input, PriceBreakdownItem.Tips.code)?.value
        )

        return DcaPaymentSum.PaymentSumData(
            paymentSumData = paymentSum
        )
    }

    /**
     * Returns the first summary with this code, so later duplicates are ignored. Returns null when
     * the list is null or nothing matches.
     */
    private fun find(input: Totals, code: String): PaymentSummary? {
        return input.paymentSummaries?.find { it.code == code }
    }

    companion object

}
