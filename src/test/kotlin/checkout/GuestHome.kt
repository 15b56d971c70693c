/*
 * Builds a Robolectric home screen for a guest whose cart is ready for self-pickup, and tears that
 * state down again. `open` refreshes the auth from Koin's account repository and picks the first
 * branch the backend returns. It then adds each item and stores pickup-now delivery in the
 * `Session`, and only after that starts `HomeActivity` and moves it to the wanted tab. `close`
 * must follow each test, because `open` leaves the backend, Koin and the session set. `views` and
 * `shows` let tests read what the screen then displays.
 */
package checkout

import android.view.View
import android.view.ViewGroup
import app.StartApp
import app.account.api.CartService
import app.checkout5.DeliveryType
import app.navigation.NavigationHandler
import app.network.api.CartApi
import backend.Backend
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.model.request.checkout.SearchBranchRequest
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import app.checkout3.AccountApi as AccountRepository

/** A guest who picks up at the first branch, with [items] (name to sku) in the cart, on the home tab [tab]. */
object GuestHome {
    /**
     * Read from Koin on each access, so it follows whichever Koin context the current test
     * started.
     */
    val cart: CartService get() = GlobalContext.get().get()

    fun open(tab: NavigationHandler.HomeTab, vararg items: Pair<String, String>): HomeActivity {
        runBlocking {
            assertTrue(GlobalContext.get().get<AccountRepository>().refreshAuth() is DcaResult.Success)
            // The first branch the search returns is the one used; a null or empty result fails
            // the test here.
            val branch = GlobalContext.get().get<CartApi>().searchBranches(SearchBranchRequest(10, 0)).items!!.first()
            cart.setSelectedBranchId(branch.id.toString())
            cart.setSelectedBranch(branch)
            // Each pair adds one unit, and any add that does not succeed fails the test before a
            // screen is built.
            items.forEach { (name, sku) -> assertTrue(cart.addCartItem(name, sku, 1, null, 0.0, "1", null) is DcaResult.Success) }
        }
        Session.setDeliveryInformation(DeliveryInformation(Date(), DeliveryType.SELF_PICKUP.code, "NOW"))
        // The screen starts only after the cart and delivery information are in place, so its
        // first load already sees them.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StartApp.settle(home.window.decorView)
        // The tab is chosen by the enum's ordinal, so `HomeTab`'s order has to match the
        // controller's tab indices.
        home.navigationController!!.selectTab(tab.ordinal)
        // Settled again so the chosen tab's content shows before the caller reads it.
        StartApp.settle(home.window.decorView)
        return home
    }

    /** What a test leaves behind goes: the backend, Koin and the session. */
    fun close() {
        Backend.stop(); stopKoin(); Session.holdStoreCode(null); Session.holdAuth(null); Session.setDeliveryInformation(null)
        StartApp.clearComposeDispatch()
    }

    /** The shown views of [type] under [view]. */
    fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        // A view that is not visible drops its whole subtree, so nothing beneath it is collected.
        view.visibility != View.VISIBLE -> emptyList()
        // A matching view is returned as it is; its own children are not searched.
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * Waits until any text under `view` equals `text` exactly.
     */
    fun shows(view: View, text: String) = StartApp.waitFor { StartApp.texts(view).takeIf { text in it } }
}
