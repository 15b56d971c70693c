/*
 * Robolectric tests that open home tabs, the cart and product search on a fixed screen size and
 * check that the shown texts read properly. Each test drives the app through the StartApp and
 * GuestHome helpers, waits for content, settles the layout and passes the window's view tree to
 * assertReads. assertReads walks the tree with textViews and fails if two shown texts overlap on
 * screen or any text contains "null". Before each test the backend starts. Afterwards the guest
 * home is closed and the customer information is set to null.
 */
package app

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.google.android.material.snackbar.Snackbar
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.BaseHomeActivity
import com.ralralor.dca.sdk.feature.product.search.ProductSearchActivity
import com.ralralor.dca.sdk.navigation.feature.ProductSearch
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Every screen reads: the home's tabs show their texts side by side or one under another, none drawn over another, none "null". */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ScreensReadTest {
    @Before fun start() { StartApp.clearComposeDispatch(); Backend.start() }
    @After fun stop() { GuestHome.close(); Session.updateCustomerInformation(null) }

    @Test
    fun eachViewTabOfAGuestShowsItsTextsNoneOverAnother() {
        // The cast assumes the started activity is the home screen.
        val home = StartApp.start() as BaseHomeActivity
        // The tabs drawn with views (the loyalty home and a guest's order tracking are Compose screens)
        (HomeTab.values().toList() - HomeTab.LOYALTY_HOME - HomeTab.ORDERS).forEach { tab ->
            home.navigationController?.selectTab(tab.ordinal)
            // Settling after each selection lays out the new tab's views before their rectangles
            // are measured.
            StartApp.settle(home.window.decorView)
            assertReads(tab.name, home.window.decorView)
            // The settings tab's toolbar names it, not the tab shown before it
            if (tab == HomeTab.SETTINGS) assertEquals("Settings", home.supportActionBar?.title)
        }
    }

    @Test
    fun theCartTabShowsItsRowSuggestionsCouponAndTotalsNoneOverAnother() {
        Session.holdStoreCode("en")
        // Opens the cart tab holding one item given as a pair.
        val screen = GuestHome.open(HomeTab.CART, "Chicken Burger" to "BURGER-CHICKEN").window.decorView
        val texts = assertReads("CART", screen)
        // Each expected text must be among those shown. The failure message lists everything that
        // was shown.
        assertTrue(texts.toString(), texts.containsAll(listOf("Chicken Burger", "You may also like", "Coupon SAVE10", "Subtotal", "Checkout")))
    }

    @Test
    fun aCustomersCartHeaderOrdersAndSearchRowsShowTheirTextsNoneOverAnother() {
        StartApp.start()
        val home = StartApp.signIn() as BaseHomeActivity
        StartApp.settle(home.window.decorView)
        home.navigationController?.selectTab(HomeTab.CART.ordinal)
        // Waits until the signed-in customer's name appears in the cart before checking overlaps.
        StartApp.waitFor { StartApp.texts(home.window.decorView).takeIf { "Sara Haddad" in it } }
        StartApp.settle(home.window.decorView)
        // The cart's delivery row names the delivery type and the customer
        assertReads("CART", home.window.decorView).let { assertTrue(it.toString(), "Sara Haddad" in it) }
        home.navigationController?.selectTab(HomeTab.ORDERS.ordinal)
        StartApp.settle(home.window.decorView)
        assertReads("ORDERS", home.window.decorView)

        // The search screen is built as its own activity, outside the home.
        val search = Robolectric.buildActivity(ProductSearchActivity::class.java, ProductSearch.getIntent()).setup().get()
        search.setQuery("burger")
        // Advances the main looper by 400 ms, so tasks posted with delays up to that run before
        // the wait for results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        StartApp.waitFor { StartApp.texts(search.findViewById(app.R.id.catalog)).takeIf { "Classic Burger" in it } }
        StartApp.settle(search.window.decorView)
        assertReads("search", search.window.decorView)
    }

    /** The texts shown under [root], once none of them reads "null" and none is drawn over another (a passing snackbar aside). */
    private fun assertReads(screen: String, root: View): List<String> {
        val shown = textViews(root)
        // Only views with a visible on-screen rectangle are compared; getGlobalVisibleRect returns
        // false for fully clipped views.
        val drawn = shown.mapNotNull { view -> Rect().takeIf { view.getGlobalVisibleRect(it) }?.let { view to it } }
        // Each pair is checked once: n views give n(n-1)/2 checks, so 4 views give 6.
        // Rect.intersects needs a shared area, so texts that only touch at an edge pass.
        drawn.forEachIndexed { i, (a, inA) ->
            drawn.drop(i + 1).forEach { (b, inB) -> assertFalse("$screen: '${a.text}' over '${b.text}'", Rect.intersects(inA, inB)) }
        }
        // Every shown text is checked, even one with no visible rectangle. Any text containing
        // those four letters fails.
        return shown.map { it.text.toString() }.onEach { assertFalse("$screen: $it", "null" in it) }
    }

    private fun textViews(view: View): List<TextView> = when {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees and a
        // passing snackbar are skipped whole.
        !view.isShown || view is Snackbar.SnackbarLayout -> emptyList()
        // Blank text views are left out, so empty labels never count as overlapping.
        view is TextView -> listOf(view).filter { it.text.isNotBlank() }
        // Depth-first in child order, so texts come back in drawing order.
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
