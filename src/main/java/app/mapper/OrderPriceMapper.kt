/*
 * Builds an order's price summary by picking single entries out of orderTotals by code and copying
 * their values and titles into the UI entity, with the constructor currency applied to the summary
 * and the loyalty reward. Each lookup is independent, so a missing code leaves only its own fields
 * null, and a null orderTotals leaves every value-derived field null.
 */
package app.mapper

import app.checkout5.PriceBreakdownItem
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum.Entity as PriceSummaryData
import app.mapper.Mapper
import app.ui.ext.format
import app.ui.ext.orZero
import kotlin.math.abs

class OrderPriceMapper(private val currency : String?) : Mapper<Order, PriceSummaryData> {
    override fun apply(input: Order): PriceSummaryData {
        // Only the first total with a matching code is used; later entries with the same code are
        // ignored.
        val subtotal = input.orderTotals?.firstOrNull {
            it.code == PriceBreakdownItem.Subtotal.code
        }
        val discount = input.orderTotals?.firstOrNull {
            it.code == PriceBreakdownItem.Discount.code
        }
        val grandTotal = input.orderTotals?.firstOrNull {
            it.code == PriceBreakdownItem.GrandTotal.code
        }
        val paymentFee = input.orderTotals?.firstOrNull {
            // This total is matched by a literal code, not by a PriceBreakdownItem entry.
            it.code == "payment_fee"
        }
        val shipping = input.orderTotals?.firstOrNull {
            it.code == PriceBreakdownItem.Shipping.code
        }
        val tax = input.orderTotals?.firstOrNull {
            it.code == PriceBreakdownItem.Tax.code
        }
        val loyaltyDiscount = input.orderTotals?.firstOrNull {
            it.code == PriceBreakdownItem.LoyaltyDiscount.code
        }

        val loyaltyReward = input.orderTotals?.firstOrNull {
            it.code == PriceBreakdownItem.LoyaltyReward.code
        }
        // let is called without a safe call, so a missing entry still reaches the block as null
        // and comes out null; a negative value is flipped, so -12.5 becomes 12.5, while 8.0 stays
        // 8.0.
        val storeCreditBalance = input.orderTotals?.firstOrNull {
            it.code == PriceBreakdownItem.StoreCredit.code
        }?.value.let { toCreditBalance ->
            if (toCreditBalance.orZero() < 0.0) toCreditBalance?.times(-1)
            else toCreditBalance
        }
        val tips = input.orderTotals?.firstOrNull {
            it.code == PriceBreakdownItem.Tips.code
        }
        // Discount and loyalty reward amounts pass through abs, so -4.0 shows as 4.0. Only
        // subtotal, discount and shipping supply titles. The loyalty text joins the non-monetary
        // amount with the monetary amount, formatted in the loyalty balance's own currency rather
        // than the mapper's.
        return PriceSummaryData(
            subTotal = subtotal?.value,
            discount = discount?.value?.let { abs(it) },
            total = grandTotal?.value,
            paymentFee = paymentFee?.value,
            storeCredit = storeCreditBalance,
            subTotalText = subtotal?.title,
            discountText = discount?.title,
            deliveryFeeText = shipping?.title,
            loyaltyPoints = DcaPriceSum.LoyaltyPoint(
                points = loyaltyDiscount?.value,
                loyaltyPointText = "-${loyaltyDiscount?.loyaltyBalance?.nonMonetary?.amount} (${loyaltyDiscount?.loyaltyBalance?.monetary?.amount.format(
                    loyaltyDiscount?.loyaltyBalance?.monetary?.currency
                )})",
                loyaltyNonMonetaryAmount = loyaltyDiscount?.loyaltyBalance?.nonMonetary?.amount
            ),
            loyaltyReward = DcaPriceSum.LoyaltyReward(
                title = loyaltyReward?.title,
                amount = loyaltyReward?.value?.let { abs(it) },
                currency = currency
            ),
            deliveryFee = shipping?.value,
            currency = currency,
            taxFee = tax?.value,
            couponCode = input.coupon?.code,
            tipping = tips?.value
        )
    }

    companion object
}
