package checkout

import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.payment.StepperPaymentFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.StepperSummaryFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The summary step: what the earlier steps chose, its total, and the order it places, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CheckoutSummaryTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = GuestHome.close()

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
}
