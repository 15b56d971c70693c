package checkout

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.payment.StepperPaymentFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.StepperSummaryFragment
import com.ralralor.dca.uipack.components.bottomsheet.cvv.DcaCvvPromptBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import signin.Customer

/** The summary step: what the earlier steps chose, its total, and the order it places, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CheckoutSummaryTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    /** The seed's Sara, signed in, with [products] added from the home's cards, at the payment step after the cart's Checkout and the pickup step. */
    private fun payment(vararg products: String): CheckoutStepperActivity {
        val home = StartApp.start()
        StartApp.signIn()
        StartApp.drawer(home, "Discover")
        Checkout.cart(home, *products)
        val steps = Checkout.checkout(home)
        // Her contact details are known: the steps resume at the pickup step, whose address call brings the methods
        StartApp.waitFor { Checkout.frame(steps); steps.supportFragmentManager.fragments.lastOrNull() as? StepperPickupPointFragment }
        Checkout.tap(steps, "Confirm")
        Checkout.shows(steps, "Cash on delivery", "Card")
        return steps
    }

    /** Taps Card once its row holds her saved cards, which come with their own call (tapped before, Card opens the card screen). */
    private fun card(steps: CheckoutStepperActivity) {
        StartApp.waitFor { (steps.supportFragmentManager.fragments.last() as StepperPaymentFragment).binding.payWithList.dcaPaymentList
            .find { it.name == "Card" }?.items?.takeIf { it.isNotEmpty() } }
        StartApp.click(steps.window.decorView, "Card")
    }

    @Test
    fun aCustomersStoreCreditTurnedOnAtPaymentPaysTheOrderPlacedFromTheCart() {
        // A burger of 24 and a juice of 12: Sara's 40 of store credit pays them
        val steps = payment("Chicken Burger", "Orange Juice")
        Checkout.shows(steps, "Ralralor Store credit", "AED 36.00")
        val payment = steps.supportFragmentManager.fragments.last() as StepperPaymentFragment
        payment.binding.storeCredit.binding.toggle.performClick()
        // The cart uses the credit once the backend's answer is in (this step shows nothing of it; the summary's switch reads it)
        StartApp.waitFor { payment.viewModel.getCurrentCart()?.useStoreCredit?.takeIf { it } }
        StartApp.click(steps.window.decorView, "Continue")

        // The summary shows the credit used, its switch on, and nothing left to pay
        Checkout.shows(steps, "Ralralor store credit balance", "-AED 36.00", "Total", "AED 0.00", "Place order")
        StartApp.waitFor { (steps.supportFragmentManager.fragments.last() as StepperSummaryFragment).binding.storeCredit.dcaIsBalanceSwitchChecked.takeIf { it } }
        StartApp.click(steps.window.decorView, "Place order")
        Checkout.shows(Checkout.placed(steps), "Order details", "Chicken Burger", "Orange Juice")
    }

    @Test
    fun aCustomerWhoPaysCashReadsThePickupAndTheSellingPriceAndPlacesTheOrderWithNoCardCode() {
        val steps = payment("Chicken Burger")
        StartApp.click(steps.window.decorView, "Cash on delivery")
        StartApp.click(steps.window.decorView, "Continue")

        // The branch's row reads on after its dash, and the burger costs what the total charges (24, not its regular 28)
        Checkout.shows(steps, "Marina - ", "Chicken Burger", "Cash on delivery", "AED 24.00", "Place order")
        assertEquals(listOf("Marina - ", "Pickup order"), StartApp.texts(StartApp.find(steps.window.decorView, "Marina - ")!!.parent as View))
        assertFalse("AED 28.00" in Checkout.texts(steps))
        // A tip of 5 from the summary's tips goes to the cart, and the total takes it in
        total(steps, 24.0)
        Checkout.shows(steps, "AED 5")
        StartApp.click(steps.window.decorView, "AED 5")
        total(steps, 29.0)
        // The same tip tapped again clears it, and the total drops it
        StartApp.click(steps.window.decorView, "AED 5")
        total(steps, 24.0)
        // Custom opens its amount input with the keyboard up
        StartApp.click(steps.window.decorView, "Custom")
        assertTrue(shadowOf(steps.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        // Cash asks for no saved card's security code: the order is placed at once
        StartApp.click(steps.window.decorView, "Place order")
        Checkout.shows(Checkout.placed(steps), "Order details", "Chicken Burger", "AED 24.00")
    }

    @Test
    fun aCustomersSavedCardAsksForItsCodeAndPaysOnItsThreeDSecurePage() {
        val steps = payment("Chicken Burger")
        // Card shows her saved cards, the default one chosen
        card(steps)
        Checkout.shows(steps, "**** 4242", "**** 4444")
        StartApp.click(steps.window.decorView, "Continue")
        Checkout.shows(steps, "Card", "**** 424242", "Place order")

        // Place order asks for the card's security code, which goes with the order
        StartApp.click(steps.window.decorView, "Place order")
        val prompt = StartApp.waitFor { steps.supportFragmentManager.fragments.last().childFragmentManager.fragments.filterIsInstance<DcaCvvPromptBottomSheet>().firstOrNull()?.takeIf { it.isResumed } }
        val sheet = prompt.requireDialog().window!!.decorView
        assertTrue(StartApp.texts(sheet).containsAll(listOf("CVV", "Enter the security code on the back of your card", "Pay")))
        StartApp.views(sheet, EditText::class.java).single().setText("123")
        StartApp.click(sheet, "Pay")
        Checkout.threeDSecure(steps)
        Checkout.shows(Checkout.placed(steps), "Order details", "Chicken Burger", "AED 24.00")
        assertEquals("123", ((Backend.received["POST cart/place-order"] as Map<*, *>)["params"] as Map<*, *>)["cvv"])
    }

    @Test
    fun aCustomersNewCardIsTakenOnTheCardScreenAndPaysOnItsThreeDSecurePage() {
        val steps = payment("Chicken Burger")
        card(steps)
        Checkout.shows(steps, "**** 4242")
        // The tile after her cards opens the card screen, whose card gets a token from the card provider
        (steps.findViewById<View>(app.R.id.frameImage).parent as View).performClick()
        Checkout.shows(steps, "Card details", "Save this card", "Add card")
        val fields = StartApp.views(steps.window.decorView, EditText::class.java)
        listOf("4111111111111111", "Sara", "1230", "123").forEachIndexed { i, text -> fields[i].setText(text) }
        StartApp.click(steps.window.decorView, "Add card")

        // Back at the payment step, the new card is chosen, then paid on its 3-D Secure page
        Checkout.shows(steps, "**** 1111", "Continue")
        StartApp.click(steps.window.decorView, "**** 1111")
        StartApp.click(steps.window.decorView, "Continue")
        Checkout.shows(steps, "Card", "**** 411111", "Place order")
        StartApp.click(steps.window.decorView, "Place order")
        Checkout.threeDSecure(steps)
        Checkout.shows(Checkout.placed(steps), "Order details", "Chicken Burger", "AED 24.00")
        assertTrue(((Backend.received["POST cart/place-order"] as Map<*, *>)["params"] as Map<*, *>)["payment_token"].toString().startsWith("tok_"))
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
