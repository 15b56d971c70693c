package checkout

import android.widget.EditText
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The checkout steps from the cart's Checkout to the placed order, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CheckoutStepperTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun aGuestPicksUpAtMarinaPaysCashAndConfirmsTheOrderWithTheCodeSentToItsPhone() {
        val home = StartApp.start()
        Checkout.cart(home)
        val steps = Checkout.checkout(home)
        // The wizard names its four steps; the contact step labels its fields
        Checkout.shows(steps, "Contact details", "Step 1", "Delivery", "Payment", "Summary", "Step 4", "First name", "Last name")
        Checkout.contactDetails(steps)

        // Pick up at Marina, then the methods that its address call brings: cash
        Checkout.shows(steps, "Pick up")
        Checkout.tap(steps, "Confirm")
        Checkout.shows(steps, "Cash on delivery", "Card", "Continue")
        // Each method's name stands beside its radio button, on the same line
        val cash = StartApp.find(steps.window.decorView, "Cash on delivery")!!
        val radio = (cash.parent as android.view.View).findViewById<android.view.View>(app.R.id.radio)
        assertTrue(cash.left >= radio.right && cash.top < radio.bottom && radio.top < cash.bottom)
        StartApp.click(steps.window.decorView, "Cash on delivery")
        StartApp.click(steps.window.decorView, "Continue")

        // The summary: the burger, the total, and Place order, which asks for the code sent to the guest's phone
        Checkout.shows(steps, "Ali Hassan", "Chicken Burger", "Cash on delivery", "Total", "AED 24.00", "Place order")
        // The placed order's details thank the guest by the name given in the contact details
        Checkout.shows(Checkout.placeWithCode(steps), "Order details", "Thank you, Ali!\nHere is how your order is going.", "Chicken Burger", "AED 24.00")
    }

    @Test
    fun aGuestWhoLeavesTheOptionalEmailEmptyGoesOnToTheDelivery() {
        val home = StartApp.start()
        Checkout.cart(home)
        val steps = Checkout.checkout(home)
        // The store asks for no email: the names and the phone are enough to confirm
        listOf("Ali", "Hassan").forEachIndexed { i, text -> Checkout.type(steps, i, text) }
        StartApp.views(steps.window.decorView, EditText::class.java).single().setText("971501234567")
        Checkout.tap(steps, "Confirm")
        Checkout.shows(steps, "Pick up")
    }
}
