/*
 * Checks how the price summary widget formats an Entity's amounts. entity fixes the subtotal at 20
 * and the delivery fee at 3 and varies the total, payment fee and discount. setup fills the
 * binding's rows, and dcaIsOrder decides whether the payment fee is added to the shown total.
 */
package com.ralralor.dca.uipack.components.sum.price

import android.view.View
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DcaPriceSumTest {
    private val sum = DcaPriceSum(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())

    private fun entity(total: Double, paymentFee: Double, discount: Double) = DcaPriceSum.Entity(
        subTotal = 20.0, discount = discount, paymentFee = paymentFee, deliveryFee = 3.0, storeCredit = null,
        subTotalText = null, discountText = null, deliveryFeeText = null,
        loyaltyPoints = DcaPriceSum.LoyaltyPoint(null, null, null),
        loyaltyReward = DcaPriceSum.LoyaltyReward(null, null, null),
        currency = "AED", taxFee = null, total = total, tipping = null,
    )

    @Test
    fun aCartTotalAddsThePaymentFeeAndAnOrderTotalDoesNot() {
        sum.setup(entity(total = 23.0, paymentFee = 1.5, discount = 0.0))
        assertEquals("AED 20.00", sum.binding.textViewSubtotalValue.text.toString())
        assertEquals("AED 3.00", sum.binding.textViewDeliveryFeeValue.text.toString())
        // As a cart, the shown total is the total plus the payment fee: 23.0 + 1.5 shows as AED
        // 24.50, with the currency first and two decimals.
        assertEquals("AED 24.50", sum.binding.eighteenthLabel.text.toString())
        // A zero discount and a null tax hide their rows.
        assertEquals(View.GONE, sum.binding.layoutDiscount.visibility)
        assertEquals(View.GONE, sum.binding.layoutTax.visibility)

        // With dcaIsOrder set, the same total of 23 and fee of 1.5 show as AED 23.00, without the
        // fee; the discount of 2 makes its row visible.
        sum.dcaIsOrder = true
        sum.setup(entity(total = 23.0, paymentFee = 1.5, discount = 2.0))
        assertEquals("AED 23.00", sum.binding.eighteenthLabel.text.toString())
        assertEquals(View.VISIBLE, sum.binding.layoutDiscount.visibility)
    }
}
