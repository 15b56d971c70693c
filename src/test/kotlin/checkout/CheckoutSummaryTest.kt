package checkout

import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.payment.StepperPaymentFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.StepperSummaryFragment
import org.junit.After
import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import signin.Customer

/** The summary step: what the earlier steps chose, its total, and the order it places, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CheckoutSummaryTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun aCustomersStoreCreditTurnedOnAtPaymentPaysTheOrderPlacedFromTheCart() {
        val home = StartApp.start()
        StartApp.signIn()
        StartApp.drawer(home, "Discover")
        // A burger of 24 and a juice of 12: Sara's 40 of store credit pays them
        Checkout.cart(home, "Chicken Burger", "Orange Juice")
        val steps = Checkout.checkout(home)
        // Her contact details are known: the steps resume at the pickup step, whose address call brings the methods
        StartApp.waitFor { Checkout.frame(steps); steps.supportFragmentManager.fragments.lastOrNull() as? StepperPickupPointFragment }
        Checkout.tap(steps, "Confirm")
        Checkout.shows(steps, "Ralralor Store credit", "Cash on delivery", "AED 36.00")
        val payment = steps.supportFragmentManager.fragments.last() as StepperPaymentFragment
        payment.binding.storeCredit.binding.toggle.performClick()
        // The cart uses the credit once the backend's answer is in (this step shows nothing of it; the summary's switch reads it)
        StartApp.waitFor { payment.viewModel.getCurrentCart()?.useStoreCredit?.takeIf { it } }
        StartApp.click(steps.window.decorView, "Continue")

        // The summary shows the credit used, its switch on, and nothing left to pay
        Checkout.shows(steps, "Ralralor store credit balance", "-AED 36.00", "Total", "AED 0.00", "Place order")
        assertTrue((steps.supportFragmentManager.fragments.last() as StepperSummaryFragment).binding.storeCredit.dcaIsBalanceSwitchChecked)
        StartApp.click(steps.window.decorView, "Place order")
        Checkout.shows(Checkout.placed(steps), "Order details", "Chicken Burger", "Orange Juice")
    }

    @Test
    @Config(qualifiers = "ar-w411dp-h891dp")
    fun aMemberRedeemsPointsAtPaymentCancelsThemAndThePlacedOrderCarriesThoseRedeemedAgain() {
        // The Arabic store runs the earn-and-burn program: Sara's 120 points are worth 12 (ten points a unit)
        val home = StartApp.start()
        StartApp.signIn()
        // Its home lands on the loyalty tab; Discover asks how she orders: pick up at Marina
        StartApp.drawer(home, "Discover")
        val sheet = StartApp.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } }.window!!.decorView
        StartApp.click(sheet, "Pick up")
        StartApp.settle(sheet)
        StartApp.click(sheet, "Confirm")
        Checkout.cart(home, "Chicken Burger", "Orange Juice")
        val steps = Checkout.checkout(home)
        StartApp.waitFor { Checkout.frame(steps); steps.supportFragmentManager.fragments.lastOrNull() as? StepperPickupPointFragment }
        Checkout.tap(steps, "Confirm")
        Checkout.shows(steps, "120 Ralralor points = 12 AED", "Minimum 50 points = 5 AED")
        total(steps, 36.0)

        // More points than she has: the screen says so and the total stays
        Checkout.tap(steps, "Redeem")
        Checkout.type(steps, 0, "500")
        Checkout.tap(steps, "Apply")
        Checkout.shows(steps, "You don't have enough points.")
        total(steps, 36.0)
        // 50 points take 5 off; Remove gives them back
        Checkout.type(steps, 0, "50")
        Checkout.tap(steps, "Apply")
        Checkout.shows(steps, "50 Ralralor points", "70 Ralralor points = 7 AED")
        total(steps, 31.0)
        Checkout.tap(steps, "Remove")
        Checkout.shows(steps, "120 Ralralor points = 12 AED")
        total(steps, 36.0)

        // Redeemed again, the summary and the placed order carry them
        Checkout.tap(steps, "Redeem")
        Checkout.type(steps, 0, "50")
        Checkout.tap(steps, "Apply")
        total(steps, 31.0)
        StartApp.click(steps.window.decorView, "Cash on delivery")
        StartApp.click(steps.window.decorView, "Continue")
        val discount = "-50.0 (AED ${"%.2f".format(5.0)})"
        Checkout.shows(steps, "Loyalty points discount", discount, "Place order")
        total(steps, 31.0)
        StartApp.click(steps.window.decorView, "Place order")
        val order = Checkout.placed(steps)
        Checkout.shows(order, "Order details", "Loyalty points discount", discount)
        total(order, 31.0)
    }

    /** Waits until the Total of [screen] reads [amount], in the device language's digits. */
    private fun total(screen: Activity, amount: Double) =
        StartApp.waitFor { Checkout.frame(screen); Checkout.texts(screen).let { it.getOrNull(it.indexOf("Total") + 1) == "AED ${"%.2f".format(amount)}" }.takeIf { it } }
}
