/*
 * Opens the search screen from the home and checks its results screen. submit types a query
 * through ProductSearchTest.type with submit set, then waits for the intent the search screen
 * started and builds MultiSearchResultsActivity from it by hand, because Robolectric only records
 * a started activity and does not launch it. The one test keeps the same search screen for a
 * second query, so each submit gives a new results activity while the search activity stays alive.
 * Backend.start runs before each test and GuestHome.close after it.
 */
package com.ralralor.dca.sdk.feature.product.results

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.StartApp
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.sdk.feature.product.search.MultiSearchResultsActivity
import com.ralralor.dca.sdk.feature.product.search.ProductSearchTest
import com.ralralor.dca.uipack.components.tabs.DcaActionTabs
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A submitted search opens its results: the dishes at the price they sell for, the sort sheet that reorders them, and a message for a search that finds none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ProductSearchResultsTest {
    @Before fun startBackend() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun theResultsSortByNameAndANoMatchSaysSo() {
        val search = ProductSearchTest.open(StartApp.start())
        val results = submit(search, "burger")
        val shown = waitFor { texts(results.window.decorView).takeIf { it.containsAll(listOf("Classic Burger", "Chicken Burger", "AED 24.00", "AED 28.00")) } }
        // Order is read as indexes in the flattened list of texts: before any sort is chosen,
        // Classic Burger comes before Chicken Burger.
        assertTrue(shown.indexOf("Classic Burger") < shown.indexOf("Chicken Burger"))
        assertFalse("Cola" in shown)
        // A dish's row shows its favourite heart
        val row = generateSequence(StartApp.find(results.window.decorView, "Classic Burger")) { it.parent as? View }.first { it.parent is RecyclerView }
        assertTrue(row.findViewById<View>(R.id.cardView).isShown)

        // The results' one action tab, Sort: the sheet's choices, its Apply and Cancel
        results.findViewById<DcaActionTabs>(R.id.dcaActionTabs).binding.tab.getTabAt(0)!!.view.performClick()
        // The sheet is the last dialog in ShadowDialog's list that is still showing.
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView }
        val labels = waitFor { texts(sheet).takeIf { "Apply" in it } }
        // The literal "null" must not appear, so no choice's label is drawn from a missing value.
        assertTrue(labels.containsAll(listOf("Name: A to Z", "Price: low to high", "Cancel")) && "null" !in labels)
        StartApp.click(sheet, "Name: A to Z")
        StartApp.click(sheet, "Apply")
        // After Apply, Chicken Burger's index must lie in 0 until Classic Burger's, so it is both
        // present and now first; by name, "Ch" sorts before "Cl".
        waitFor { texts(results.window.decorView).takeIf { it.indexOf("Chicken Burger") in 0 until it.indexOf("Classic Burger") } }

        val none = submit(search, "pizza")
        // The empty state is matched by the app's search_empty_title string, not a literal, so the
        // check follows the resources in use.
        waitFor { texts(none.window.decorView).takeIf { none.getString(R.string.search_empty_title) in it } }
        assertFalse("Classic Burger" in texts(none.window.decorView))
    }

    /** Submits [query] on the search screen: the results screen that it opens. */
    private fun submit(search: Activity, query: String): Activity {
        ProductSearchTest.type(search, query, submit = true)
        // waitFor retries until nextStartedActivity holds the intent the submit fired; settle lets
        // the new screen's first load finish before the caller reads its texts.
        return Robolectric.buildActivity(MultiSearchResultsActivity::class.java, waitFor { shadowOf(search).nextStartedActivity }).setup().get()
            .also { StartApp.settle(it.window.decorView) }
    }
}
