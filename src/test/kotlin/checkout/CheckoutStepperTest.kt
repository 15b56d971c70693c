package checkout

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import app.account.api.CartService
import app.checkout5.DeliveryType
import app.navigation.NavigationHandler
import app.ordering.OrderingApplication
import app.resources2.ResourceIds
import backend.Backend
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.StepperDoorDeliveryFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.payment.StepperPaymentFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.StepperSummaryFragment
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.checkout3.AccountApi as AccountRepository

/** The checkout job's first steps, opened from the cart's router call, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
class CheckoutStepperTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun start() { Backend.start(); Session.holdStoreCode("en") }
    @After fun stop() {
        Backend.stop(); stopKoin()
        // Robolectric keeps the Session object for the next test class: leave it as found.
        Session.holdStoreCode(null); Session.holdAuth(null); Session.setCurrentAddress(null as Address?); Session.setDeliveryInformation(null); Session.updateCustomerInformation(null)
    }

    @Test
    fun aGuestWithABurgerInTheCartGivesContactDetailsTakesPickupAndChoosesCash() {
        // What the home screen leaves: a guest session, a location, pickup and a branch; then the cart.
        val cart = guestWithABurger(DeliveryType.SELF_PICKUP.code, null)
        val scenario = guestContactDetails()
        assertEquals("Ali", cart.getContactDetailsState().firstName)

        // Pickup: Confirm sends the address and moves on once the backend answers.
        compose.waitUntil(15000) { step(scenario) is StepperPickupPointFragment }
        confirmStep()
        compose.waitUntil(15000) { step(scenario) is StepperPaymentFragment }

        // Payment: the branch's methods from the address call; choosing one enables Continue.
        scenario.onActivity { a ->
            val payment = step(scenario) as StepperPaymentFragment
            val list = payment.binding.payWithList
            assertEquals(listOf("cashondelivery", "checkoutcom_card_payment"), list.dcaPaymentList.map { it.id })
            assertFalse(payment.binding.button.isEnabled)
            var row: View = list.all<TextView>().first { it.text == "Cash on delivery" }
            while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
            row.performClick()
            assertTrue(payment.binding.button.isEnabled)
            payment.binding.button.performClick()
        }
        compose.waitForIdle()
        assertEquals("cashondelivery", cart.getSelectedPaymentMethod()?.code)
        assertTrue(step(scenario) is StepperSummaryFragment)
    }

    @Test
    fun aGuestConfirmsTheDeliveryAddressThatItsLocationFilledIn() {
        // A guest whose home took a location for delivery, a branch delivering there, a burger in the cart
        val cart = guestWithABurger(DeliveryType.DOOR_DELIVERY.code, DeliveryType.DOOR_DELIVERY.code)
        val scenario = guestContactDetails()

        // The delivery step's form holds the location's address; Confirm sends it and moves on
        compose.waitUntil(15000) { step(scenario) is StepperDoorDeliveryFragment }
        compose.waitUntil(15000) { compose.onAllNodes(hasText("Marina Walk")).fetchSemanticsNodes().isNotEmpty() }
        confirmStep()
        compose.waitUntil(15000) { (step(scenario) as? StepperPaymentFragment)?.isResumed == true }
        // The payment step lists the methods that the address call answered, and the address is the guest's delivery address
        scenario.onActivity { assertTrue(it.window.decorView.all<TextView>().any { v -> v.text == "Cash on delivery" }) }
        assertEquals("Marina Walk", Session.provideCurrentAddress()?.street)
    }

    @Test
    fun aSignedInCustomerPaysWithStoreCreditTurnedOnAtThePaymentStep() {
        val (cart, scenario) = signedInAtPayment()

        // The store-credit switch, then Continue: the balance (40) pays the burger and the delivery (31)
        scenario.onActivity { (step(scenario) as StepperPaymentFragment).binding.storeCredit.binding.toggle.performClick() }
        compose.waitUntil(15000) { runBlocking { cart.getCart() as DcaResult.Success }.data?.useStoreCredit == true }
        scenario.onActivity { (step(scenario) as StepperPaymentFragment).binding.button.performClick() }
        compose.waitUntil(15000) { (step(scenario) as? StepperSummaryFragment)?.isResumed == true }
        compose.waitUntil(15000) {
            var shown = emptyList<CharSequence>()
            scenario.onActivity { shown = it.window.decorView.all<TextView>().filter { v -> v.isShown }.map { v -> v.text } }
            shown.containsAll(listOf("Ralralor store credit balance", "-AED 31.00", "AED 0.00"))
        }
        // The summary's delivery card, its estimate and its tips read their words
        scenario.onActivity { a ->
            val shown = a.window.decorView.all<TextView>().filter { v -> v.isShown }.map { v -> v.text.toString() }
            assertTrue(shown.toString(), shown.containsAll(listOf("Change", "Within 45 min", "Apply")) && shown.none { "null" in it })
        }
    }

    @Test
    fun aLoyaltyMemberRedeemsPointsAtThePaymentStep() {
        // The Arabic store runs the earn-and-burn program: Sara's 120 points are worth 12 AED (0.1 each)
        val (cart, _) = signedInAtPayment("ar")
        compose.waitUntil(15000) { compose.onAllNodesWithText("120 Ralralor points = 12 AED").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("50")
        compose.onNodeWithText("Apply").performClick()
        compose.waitUntil(15000) { compose.onAllNodesWithText("70 Ralralor points = 7 AED").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("50 Ralralor points").assertExists()
        compose.onNodeWithText("Remove").assertExists()
        val points = runBlocking { cart.getCart() as DcaResult.Success }.data?.paymentSummaries?.single { it.code == "ls_loyalty_discount" }
        assertEquals(-5.0, points?.value)
    }

    /** Sara signed in on [store], a burger in her cart to be delivered to her address, on the payment step. */
    private fun signedInAtPayment(store: String = "en"): Pair<CartService, ActivityScenario<CheckoutStepperActivity>> {
        Session.holdStoreCode(store)
        val cart = GlobalContext.get().get<CartService>()
        runBlocking {
            val account = GlobalContext.get().get<app.account.api.AccountApi>()
            // Signed in (her profile loads with it), the branch delivering to her
            assertTrue(account.refreshAuth() is DcaResult.Success && account.login("971500000001", "Secret123!") is DcaResult.Success)
            cart.setSelectedBranch((cart.searchBranch(0, 10, DeliveryType.DOOR_DELIVERY.code) as DcaResult.Success).data!!.items!!.first())
            assertTrue(cart.addCartItem("Chicken Burger", "BURGER-CHICKEN", 1, null, 24.0, "1", null) is DcaResult.Success)
            // The delivery step sends the customer's address
            assertTrue(cart.setAddress("Sara", "Haddad", "971500000001", "sara@example.com", "Marina Tower", "Dubai", "AE", null, "Marina Walk 5", null,
                "Dubai Marina", Coordinates(25.0805, 55.1403), "Home", null, shipmentMethod = DeliveryType.DOOR_DELIVERY.code) is DcaResult.Success)
        }
        Session.setDeliveryInformation(DeliveryInformation(java.util.Date(), DeliveryType.DOOR_DELIVERY.code, "NOW"))
        var intent: Intent? = null
        NavigationHandler(WeakReference(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())).openCheckoutStepper { intent = it }
        val scenario = ActivityScenario.launch<CheckoutStepperActivity>(intent!!)
        scenario.onActivity { it.goToStep(app.checkout5.WizardStep.THIRD_STEP) }
        compose.waitUntil(15000) { (step(scenario) as? StepperPaymentFragment)?.isResumed == true }
        return cart to scenario
    }

    /** The cart tab's checkout button hands the router's intent to its launcher; the guest fills the contact details and confirms. */
    private fun guestContactDetails(): ActivityScenario<CheckoutStepperActivity> {
        var intent: Intent? = null
        NavigationHandler(WeakReference(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())).openCheckoutStepper { intent = it }
        val scenario = ActivityScenario.launch<CheckoutStepperActivity>(intent!!)
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("Ali")
        fields[1].performTextReplacement("Hassan")
        fields[2].performTextReplacement("ali@mail.com")
        scenario.onActivity { it.window.decorView.all<EditText>().single().setText("501234567") }
        compose.onNodeWithText(confirm()).performClick()
        return scenario
    }

    private fun confirm() = RuntimeEnvironment.getApplication().getString(ResourceIds.confirmButtonText)

    /** A delivery step's Confirm, tapped once the step enables it: it stays off while the step loads its delivery types. */
    private fun confirmStep() {
        compose.waitUntil(15000) { compose.onAllNodes(hasText(confirm()) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(confirm()).performClick()
    }

    private fun step(scenario: ActivityScenario<CheckoutStepperActivity>): Any? {
        var fragment: Any? = null
        scenario.onActivity { fragment = it.supportFragmentManager.fragments.lastOrNull() }
        return fragment
    }

    private fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

    private inline fun <reified T : View> View.all(): List<T> = views().filterIsInstance<T>()

    /** A guest session at the Marina location with [deliveryType], the first branch the search for [branchType] finds, and a burger in the cart. */
    private fun guestWithABurger(deliveryType: String, branchType: String?): CartService {
        val cart = GlobalContext.get().get<CartService>()
        runBlocking {
            val account = GlobalContext.get().get<AccountRepository>()
            assertTrue(account.refreshAuth() is DcaResult.Success)
            account.setCurrentAddress(Address(null, null, null, null, null, "Tower 1", "Dubai", false, "AE", null, "Marina Walk", null,
                "Marina", Coordinates(25.08, 55.14), "Home"))
            account.setDeliveryInformation(DeliveryInformation(null, deliveryType, null))
            cart.setSelectedBranch((cart.searchBranch(0, 10, branchType) as DcaResult.Success).data!!.items!!.first())
            assertTrue(cart.addCartItem("Chicken Burger", "BURGER-CHICKEN", 1, null, 24.0, null, null) is DcaResult.Success)
            assertTrue(cart.getCart() is DcaResult.Success)
        }
        return cart
    }
}
