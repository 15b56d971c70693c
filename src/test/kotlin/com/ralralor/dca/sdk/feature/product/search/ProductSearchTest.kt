package com.ralralor.dca.sdk.feature.product.search

import android.app.Activity
import android.os.Looper
import android.view.View
import app.R
import app.StartApp
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.uipack.components.search.DcaSearchView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home toolbar's search: popular searches under their title, the products that the typed words match, a message when none does, then the searches made. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ProductSearchTest {
    @Before fun startBackend() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun theTypedWordsListTheirProductsOrSayNoneMatchesAndStayInTheHistory() {
        val screen = open(StartApp.start())
        val page = screen.window.decorView
        val title = waitFor { StartApp.find(page, "Popular searches") }
        assertTrue(top(StartApp.find(page, "Burgers")!!) >= top(title) + title.height)

        type(screen, "burger")
        waitFor { texts(page).takeIf { it.containsAll(listOf("Classic Burger", "Chicken Burger", "AED 24.00", "AED 28.00")) } }
        type(screen, "pizza")
        waitFor { texts(page).takeIf { screen.getString(R.string.search_empty_title) in it && "Classic Burger" !in it } }
        type(screen, "")
        waitFor { texts(page).takeIf { it.containsAll(listOf("Recent searches", "burger", "pizza")) } }
    }

    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    companion object {
        /** The home toolbar's search icon opens the search screen. */
        fun open(home: Activity): Activity {
            home.findViewById<View>(R.id.action_search).performClick()
            return Robolectric.buildActivity(ProductSearchActivity::class.java, waitFor { shadowOf(home).nextStartedActivity }).setup().get()
                .also { StartApp.settle(it.window.decorView) }
        }

        /** Types [text] into the search field: the screen takes it once the typing pauses (its 300 ms debounce). */
        fun type(screen: Activity, text: String, submit: Boolean = false) {
            screen.findViewById<DcaSearchView>(R.id.searchViewId).setQuery(text, submit)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
    }
}
