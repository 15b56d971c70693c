/*
 * Checks the three mappers that turn checkout totals, past orders and carts into price summaries.
 * The line, cart and order helpers fill only the fields these mappers read, and each line's code
 * comes from a PriceBreakdownItem.
 */
package app.mapper

import app.checkout.mapper.CartTotalsMapper
import app.checkout.mapper.PaymentSummaryMapper
import app.checkout5.PriceBreakdownItem
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalance
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalanceItem
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.account.order.OrderTotal
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.PaymentSummary
import com.ralralor.dca.sdk.model.checkout.Totals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PricesAndTotalsMapperTest {
    /**
     * One PaymentSummary whose code comes from the breakdown item; the title and the loyalty
     * balance are optional.
     */
    private fun line(item: PriceBreakdownItem, value: Double?, title: String? = null, balance: LoyaltyBalance? = null) =
        PaymentSummary(item.code, title, value, null, null, balance, null)

    private fun cart(lines: List<PaymentSummary>?, itemsQty: Int? = null, points: Double? = null) = Cart(
        id = 1, couponCode = null, customer = null, billingAddress = null, items = null, currencyCode = null,
        paymentSummaries = lines, itemsCount = null, itemsQty = itemsQty, useStoreCredit = null,
        isPaymentRequired = null, discountAndRewards = null, tips = null, promotions = null,
        pointsToBeEarned = points, discountedSubtotal = null
    )

    /**
     * An order with "SAR" as its currency and the given totals, and every other field null.
     */
    private fun order(totals: List<OrderTotal>) = Order(
        1, null, null, null, null, null, null, null, "SAR", null, totals, null, null, null, null, null, null,
        null, null, null, null, null
    )

    @Test
    fun checkoutSummaryTakesTheFirstLineOfEachCodeAndShowsDiscountsAndCreditAsPositive() {
        // The second Subtotal line, 999, is ignored because only the first line of each code
        // counts. The Discount of -15 and the StoreCredit of -5 are shown as 15 and 5.
        val sum = PaymentSummaryMapper("SAR").apply(Totals(listOf(
            line(PriceBreakdownItem.Subtotal, 100.0, "Subtotal"),
            line(PriceBreakdownItem.Discount, -15.0, "Promo"),
            line(PriceBreakdownItem.StoreCredit, -5.0),
            line(PriceBreakdownItem.Shipping, 10.0, "Delivery"),
            line(PriceBreakdownItem.Tax, 12.0),
            line(PriceBreakdownItem.Tips, 3.0),
            line(PriceBreakdownItem.GrandTotal, 105.0),
            line(PriceBreakdownItem.Subtotal, 999.0)
        ))).priceSum!!
        assertEquals(100.0, sum.subTotal)
        assertEquals("Subtotal", sum.subTotalText)
        assertEquals(15.0, sum.discount)
        assertEquals("Promo", sum.discountText)
        assertEquals(5.0, sum.storeCredit)
        assertEquals(10.0, sum.deliveryFee)
        assertEquals("Delivery", sum.deliveryFeeText)
        assertEquals(12.0, sum.taxFee)
        assertEquals(3.0, sum.tipping)
        assertEquals(105.0, sum.total)
        // With no payment-fee line the fee is 0.0, and with no reward line the reward has no
        // amount but still carries the mapper's currency.
        assertEquals(0.0, sum.paymentFee)
        assertEquals("SAR", sum.loyaltyReward.currency)
        assertNull(sum.loyaltyReward.amount)
    }

    @Test
    fun loyaltyDiscountShowsPointsSpentAndTheirMoneyValue() {
        // The balance holds a money value of 10 SAR and a non-monetary value of 200.
        val balance = LoyaltyBalance(LoyaltyBalanceItem(10.0, "SAR"), LoyaltyBalanceItem(200.0, null))
        val sum = PaymentSummaryMapper("SAR").apply(Totals(listOf(
            line(PriceBreakdownItem.LoyaltyDiscount, -10.0, balance = balance),
            line(PriceBreakdownItem.LoyaltyReward, -4.0, "Reward")
        ))).priceSum!!
        assertEquals(10.0, sum.loyaltyPoints.points)
        assertEquals(200.0, sum.loyaltyPoints.loyaltyNonMonetaryAmount)
        // The non-monetary value is shown negated with one decimal, followed by the money value
        // with its currency and two decimals in brackets.
        assertEquals("-200.0 (SAR 10.00)", sum.loyaltyPoints.loyaltyPointText)
        assertEquals("Reward", sum.loyaltyReward.title)
        // The reward line of -4 is shown as 4 under its own title.
        assertEquals(4.0, sum.loyaltyReward.amount)
    }

    @Test
    fun orderPriceSummaryFlipsOnlyNegativeStoreCredit() {
        // Builds an order price summary in which only the store credit varies, alongside a fixed
        // discount, grand total and shipping line.
        val credit = { value: Double -> OrderPriceMapper("SAR").apply(order(listOf(
            OrderTotal(PriceBreakdownItem.StoreCredit.code, null, value, null, null),
            OrderTotal(PriceBreakdownItem.Discount.code, "Promo", -7.5, null, null),
            OrderTotal(PriceBreakdownItem.GrandTotal.code, null, 42.0, null, null),
            OrderTotal(PriceBreakdownItem.Shipping.code, "Delivery", 6.0, null, null)
        ))) }
        // Only a negative credit is flipped: -12.5 gives 12.5, while 3.0 stays 3.0.
        assertEquals(12.5, credit(-12.5).storeCredit)
        assertEquals(3.0, credit(3.0).storeCredit)
        val sum = credit(0.0)
        // The discount of -7.5 is shown as 7.5, and with no Subtotal line the subtotal stays null.
        assertEquals(7.5, sum.discount)
        assertEquals("Promo", sum.discountText)
        assertEquals(42.0, sum.total)
        assertEquals(6.0, sum.deliveryFee)
        assertEquals("Delivery", sum.deliveryFeeText)
        assertNull(sum.subTotal)
    }

    @Test
    fun basketCountsTheCartQuantityOrElseSumsItsItems() {
        // itemsQty 4 becomes the item count, the grand total gives the price of 55.5, and 12.0
        // points are shown as "12".
        val withQty = CartTotalsMapper().apply(cart(listOf(line(PriceBreakdownItem.GrandTotal, 55.5)), itemsQty = 4, points = 12.0))
        assertEquals(4, withQty.itemSize)
        assertEquals(55.5, withQty.price, 0.0)
        assertEquals("12", withQty.loyaltyPoints)
        // A null cart gives zero items, a price of 0.0 and "0" points.
        val empty = CartTotalsMapper().apply(null)
        assertEquals(0, empty.itemSize)
        assertEquals(0.0, empty.price, 0.0)
        assertEquals("0", empty.loyaltyPoints)
    }
}
