package checkout

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.resources2.MenuIds
import com.ralralor.dca.sdk.feature.checkout.checkout.threeDSecure.ThreeDSecureActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import app.StartApp
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator
import com.ralralor.dca.uipack.components.button.DcaButton
import java.time.Duration
import com.ralralor.dca.sdk.feature.account.orders.detail.OrderDetailActivity
import com.ralralor.dca.sdk.feature.account.verify.VerifyActivity
import backend.Backend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult

/** What a user does on the way to and through the checkout, from the home that StartApp.start() opened. */
object Checkout {
    /** The home cards' Add for each of [products], then the toolbar's cart icon (the basket bar where the earn-and-burn program's points stand in its place): the cart tab. */
    fun cart(home: Activity, vararg products: String = arrayOf("Chicken Burger")): View {
        val screen = home.window.decorView
        products.forEach { add(screen, it) }
        (screen.findViewById<View?>(app.R.id.action_cart) ?: StartApp.views(screen, DcaBasketIndicator::class.java).single().binding.cardView).performClick()
        shows(home, "Checkout", *products)
        return screen
    }

    /** Taps the Add of the home's card that shows [product], as a user does: the card then shows the quantity in the cart instead. */
    fun add(screen: View, product: String) {
        StartApp.views(StartApp.card(screen, product), DcaButton::class.java).first { it.text == "Add" }.performClick()
        StartApp.waitFor { StartApp.views(StartApp.card(screen, product), DcaButton::class.java).none { it.text == "Add" }.takeIf { it } }
    }

    /** The cart's delivery row opens the location picker. */
    fun picker(home: Activity): LocationPickerDialogFragment {
        StartApp.click(home.window.decorView, if (Session.provideDeliveryInformation()?.deliveryType == "door_delivery") "Home delivery" else "Pickup order")
        fun all(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val picker = StartApp.waitFor { all((home as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<LocationPickerDialogFragment>().firstOrNull()?.takeIf { it.isResumed } }
        StartApp.settle(picker.requireView())
        return picker
    }

    /** The screen of class [type] that [caller] starts for a result, built from its intent as Android would: with the request, to hand its result back. */
    fun <T : Activity> opened(caller: Activity, type: Class<T>): Pair<IntentForResult, T> {
        val request = StartApp.waitFor { shadowOf(caller).nextStartedActivityForResult?.takeIf { it.intent.component?.className == type.name } }
        return request to Robolectric.buildActivity(type, request.intent).setup().get()
    }

    /** The placed order's details, which the summary opens once the order is placed. */
    fun placed(steps: Activity): Activity {
        val details = StartApp.waitFor { shadowOf(steps).nextStartedActivity?.takeIf { it.component?.className == OrderDetailActivity::class.java.name } }
        return Robolectric.buildActivity(OrderDetailActivity::class.java, details).setup().get()
    }

    /** The summary's Place order for a guest, confirmed with the code sent to the phone of its contact details: the placed order's details. */
    fun placeWithCode(steps: Activity): Activity {
        StartApp.click(steps.window.decorView, "Place order")
        val (request, verify) = opened(steps, VerifyActivity::class.java)
        type(verify, 0, StartApp.waitFor { Backend.otpFor("971501234567") })
        tap(verify, "Verify")
        returns(steps, request, verify)
        return placed(steps)
    }

    /**
     * The card's 3-D Secure page, which the summary opens for the order: its web view loads the stand-in's page, which the card
     * holder passes (Robolectric's web view loads nothing, so the page is fetched as the web view would) and which returns to
     * the app's success URL; the page's screen then finishes and hands its result back to the summary.
     */
    fun threeDSecure(steps: Activity) {
        val (request, page) = opened(steps, ThreeDSecureActivity::class.java)
        val web = page.findViewById<WebView>(MenuIds.webViewId)
        val bank = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute()
        val back = Uri.parse(bank.header("Location"))
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = back
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        returns(steps, request, page)
    }

    /** Hands [screen]'s result back to [caller] once [screen] finishes. */
    fun returns(caller: Activity, request: IntentForResult, screen: Activity) {
        StartApp.waitFor { frame(screen); screen.isFinishing.takeIf { it } }
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        StartApp.settle(caller.window.decorView)
    }

    /** The cart's Checkout: the checkout steps that it opens. */
    fun checkout(home: Activity): CheckoutStepperActivity {
        StartApp.click(home.window.decorView, "Checkout")
        return opened(home, CheckoutStepperActivity::class.java).second
    }

    /**
     * Lets the app's background work and a frame run; Compose measures lazy lists while it draws, which
     * Robolectric does not, so its roots are measured and laid out as a drawn frame would.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun frame(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
    }

    private fun roots(view: View): List<RootForTest> = (view as? RootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList()

    /** Every text that [activity] shows, its views' and its composables'. */
    fun texts(activity: Activity): List<String> = StartApp.texts(activity.window.decorView) +
        StartApp.nodes(activity) { true }.flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    /** Waits until [activity] shows [text]. */
    fun shows(activity: Activity, vararg text: String) = try {
        StartApp.waitFor { frame(activity); texts(activity).takeIf { it.containsAll(text.toList()) } }
    } catch (e: AssertionError) { throw AssertionError("${text.toList()} not in ${texts(activity)}") }

    /** Taps the composable [text] once it is shown and enabled. */
    fun tap(activity: Activity, text: String) {
        shows(activity, text)
        StartApp.tap(activity, text)
        frame(activity)
    }

    /** A guest's contact details, typed into the first step, then its Confirm. */
    fun contactDetails(steps: Activity) {
        shows(steps, "First name", "Last name")
        listOf("Ali", "Hassan", "ali@mail.com").forEachIndexed { i, text -> type(steps, i, text) }
        StartApp.views(steps.window.decorView, EditText::class.java).single().setText("971501234567")
        tap(steps, "Confirm")
    }

    /** Types [text] into [activity]'s text field number [index]. */
    fun type(activity: Activity, index: Int, text: String) {
        StartApp.waitFor { frame(activity); StartApp.nodes(activity) { SemanticsActions.SetText in it.config }.getOrNull(index) }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        frame(activity)
    }

    /** What [activity]'s text fields hold, in the order they show. */
    fun fields(activity: Activity): List<String> {
        frame(activity)
        return StartApp.nodes(activity) { SemanticsProperties.EditableText in it.config }.map { it.config[SemanticsProperties.EditableText].text }
    }
}
