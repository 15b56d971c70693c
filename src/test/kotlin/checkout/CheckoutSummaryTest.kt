package checkout

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.R
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.sdk.feature.account.verify.VerifyActivity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.account.api.AccountApi
import app.checkout.mapper.SavedCardPayWithMapper
import app.resources2.MenuIds
import app.resources2.DcaSdk
import checkout.CheckoutV2ViewModel
import com.ralralor.dca.sdk.feature.checkout.checkout.threeDSecure.ThreeDSecureActivity
import com.ralralor.dca.uipack.components.bottomsheet.cvv.DcaCvvPromptBottomSheet
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import app.StartApp
import app.account.api.CartService
import app.checkout5.DeliveryType
import app.checkout5.WizardStep
import app.navigation.NavigationHandler
import app.network.api.CustomerApi
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.StepperSummaryFragment
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import java.lang.ref.WeakReference
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The checkout's last step: the summary places the order, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
class CheckoutSummaryTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var stepperScenario: ActivityScenario<CheckoutStepperActivity>? = null

    @Before fun start() { Backend.start(); Session.holdStoreCode("en") }
    @After fun stop() { stepperScenario?.close(); Backend.stop(); stopKoin(); Session.holdStoreCode(null); Session.holdAuth(null); Session.updateCustomerInformation(null); Session.setDeliveryInformation(null); StartApp.clearComposeDispatch() }

    /**
     * A burger in the cart, contact details, door delivery now and cash (or the signed-in customer's saved card), as the
     * earlier steps leave them; the summary is shown.
     */
    private fun summary(card: Boolean = false, guestAddress: Boolean = false): ActivityScenario<CheckoutStepperActivity> {
        var savedCard: DcaPayWithList.PaymentMethod2.CreditCard? = null
        runBlocking {
            val account = GlobalContext.get().get<AccountApi>()
            assertTrue(account.refreshAuth() is DcaResult.Success)
            if (card) assertTrue(account.login("971500000001", "Secret123!") is DcaResult.Success)
            val cart = GlobalContext.get().get<CartService>()
            assertTrue(cart.addCartItem("Chicken Burger", "BURGER-CHICKEN", 1, null, 24.0, "1", null) is DcaResult.Success)
            cart.setContactDetailsState(DcaContactDetails.Entity("Ada", "Lovelace", "+15550001111", "ada@example.com"))
            cart.selectPaymentMethod(if (card) PaymentMethod("checkoutcom_card_payment", "Card", 0.0) else PaymentMethod("cashondelivery", "Cash on delivery", 0.0))
            if (card) savedCard = SavedCardPayWithMapper().apply(GlobalContext.get().get<CustomerApi>().getSavedCards().first())
            // The delivery step sends the guest's address, with the telephone that verifies the order
            if (guestAddress) assertTrue(cart.setAddress("Ada", "Lovelace", "971500000009", "ada@example.com", "Tower 1", "Dubai", "AE", null,
                "Marina Walk", null, "Marina", Coordinates(25.08, 55.14), "Home", null, shipmentMethod = DeliveryType.DOOR_DELIVERY.code) is DcaResult.Success)
        }
        Session.setDeliveryInformation(DeliveryInformation(Date(), DeliveryType.DOOR_DELIVERY.code, "NOW"))
        var intent: Intent? = null
        NavigationHandler(WeakReference(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())).openCheckoutStepper { intent = it }
        val scenario = ActivityScenario.launch<CheckoutStepperActivity>(intent!!)
        stepperScenario = scenario
        // The payment step leaves its card choice with the stepper's checkout
        scenario.onActivity { it.getViewModel<CheckoutV2ViewModel>().setSelectedPayWith(savedCard); it.goToStep(WizardStep.FOURTH_STEP) }
        StartApp.waitFor { summaryOf(scenario)?.takeIf { it.isResumed } }
        return scenario
    }

    private fun summaryOf(scenario: ActivityScenario<CheckoutStepperActivity>): StepperSummaryFragment? {
        var found: StepperSummaryFragment? = null
        scenario.onActivity { a -> found = a.supportFragmentManager.fragments.filterIsInstance<StepperSummaryFragment>().firstOrNull() }
        return found
    }

    @Test
    fun placingACashOrderFromTheSummaryLeavesTheOrderWithTheBackendAndOpensItsDetails() {
        val scenario = summary()
        var stepper: CheckoutStepperActivity? = null
        scenario.onActivity { a -> stepper = a; summaryOf(scenario)!!.binding.paymentSum.onSubmitButtonClickListener!!.invoke(0.0) }
        val details = StartApp.waitFor { shadowOf(stepper).nextStartedActivity }
        val orderId = details.getStringExtra("order_id")!!
        val order = runBlocking { GlobalContext.get().get<CustomerApi>().getOrder(orderId, "2") }
        assertEquals("Chicken Burger", order.orderItems?.single()?.name)
    }

    @Test
    fun aCardOrderTakesTheCardsCvvPassesItsThreeDSecurePageAndOpensTheOrdersDetails() {
        val scenario = summary(card = true)
        var stepper: CheckoutStepperActivity? = null
        scenario.onActivity { a -> stepper = a; summaryOf(scenario)!!.binding.paymentSum.onSubmitButtonClickListener!!.invoke(0.0) }
        // The saved card asks for its CVV
        val prompt = StartApp.waitFor { summaryOf(scenario)?.childFragmentManager?.fragments?.filterIsInstance<DcaCvvPromptBottomSheet>()?.firstOrNull()?.takeIf { it.isResumed } }
        prompt.binding.cardHolderFirstName.textInputEditText.setText("123")
        prompt.binding.addCardButton.performClick()

        // The order waits for its 3-D Secure page, which returns to the app once the card holder passes it
        val page = StartApp.waitFor { shadowOf(stepper).nextStartedActivityForResult }
        val threeDSecure = Robolectric.buildActivity(ThreeDSecureActivity::class.java, page.intent).setup().get()
        val web = threeDSecure.findViewById<WebView>(MenuIds.webViewId)
        val bank = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute()
        val back = bank.header("Location")!!
        assertTrue(back, back.startsWith(DcaSdk.getInstance().payfortSuccessUrl!!))
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(back)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue(threeDSecure.isFinishing)
        shadowOf(stepper).receiveResult(page.intent, shadowOf(threeDSecure).resultCode, shadowOf(threeDSecure).resultIntent)

        val details = StartApp.waitFor { shadowOf(stepper).nextStartedActivity }
        val order = runBlocking { GlobalContext.get().get<CustomerApi>().getOrder(details.getStringExtra("order_id")!!, "2") }
        assertEquals("Chicken Burger", order.orderItems?.single()?.name)
    }

    @Test
    fun aGuestsOrderIsVerifiedByTheCodeSentToItsTelephoneAndThenOpensItsDetails() {
        val scenario = summary(guestAddress = true)
        var stepper: CheckoutStepperActivity? = null
        scenario.onActivity { a -> stepper = a; summaryOf(scenario)!!.binding.paymentSum.onSubmitButtonClickListener!!.invoke(0.0) }
        val verify = StartApp.waitFor { shadowOf(stepper).nextStartedActivityForResult }
        assertEquals(VerifyActivity::class.java.name, verify.intent.component?.className)

        // The code that the telephone receives, typed into the verify screen's code box, then Verify
        val screen = Robolectric.buildActivity(VerifyActivity::class.java, verify.intent).setup().get()
        compose.onNode(hasSetTextAction()).performTextReplacement(StartApp.waitFor { Backend.otpFor("971500000009") })
        compose.onNodeWithText(screen.getString(R.string.verify_button)).performClick()
        StartApp.waitFor { compose.waitForIdle(); screen.isFinishing.takeIf { it } }
        shadowOf(stepper).receiveResult(verify.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        val details = StartApp.waitFor { shadowOf(stepper).nextStartedActivity }
        val order = runBlocking { GlobalContext.get().get<CustomerApi>().getOrder(details.getStringExtra("order_id")!!, "2") }
        assertEquals("Chicken Burger", order.orderItems?.single()?.name)
    }

    @Test
    fun anOrderTheBackendRefusesShowsItsMessageAndStaysOnTheSummary() {
        val scenario = summary()
        // The cart is emptied behind the screen's back, so the backend refuses the order.
        runBlocking { assertTrue(GlobalContext.get().get<CartService>().clearCartItems() is DcaResult.Success) }
        var stepper: CheckoutStepperActivity? = null
        scenario.onActivity { a -> stepper = a; summaryOf(scenario)!!.binding.paymentSum.onSubmitButtonClickListener!!.invoke(0.0) }
        assertEquals("The cart is empty", StartApp.waitFor { ShadowToast.getTextOfLatestToast() })
        assertEquals(null, shadowOf(stepper).nextStartedActivity)
        assertTrue(!stepper!!.isFinishing)
    }
}
