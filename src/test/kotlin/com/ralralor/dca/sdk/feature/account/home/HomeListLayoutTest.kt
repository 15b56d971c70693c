/*
 * Starts the guest home and checks layout geometry before switching the catalogue to list cards.
 * Tile positions are compared in window coordinates. The header and the product cards are found by
 * trying a view binding on every RecyclerView row and keeping the first one that binds and
 * matches. Teardown clears the catalogue layout type held in Session before closing the home, so
 * the list layout chosen here does not leak into later tests.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.StartApp
import app.StartApp.Companion.waitFor
import app.ordering.OrderingApplication
import app.ui.binding.ProductItemBinding2
import app.ui.binding.PromotionOfferBinding
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home's catalogue: the best sellers' category tiles stand side by side, and the catalogue header's list icon (beside
 * the grid icon) lays the products out as list cards, each with its name, description and price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1600dp")
class HomeListLayoutTest {
    @Before fun startBackend() { Backend.start() }
    /**
     * Session's layout type is cleared before the home closes.
     */
    @After fun stop() { Session.holdCatalogLayoutType(null); GuestHome.close() }

    @Test
    fun theBestSellersTilesStandSideBySideAndTheListIconShowsListCards() {
        val home = StartApp.start()
        val burgers = waitFor { StartApp.find(home.window.decorView, "Burgers") }
        val drinks = StartApp.find(home.window.decorView, "Drinks")!!
        // Side by side means the same top y, with the drinks tile's left edge at or past the
        // burgers tile's right edge. For example, burgers at x=16 with width 180 needs drinks x ≥
        // 196.
        assertTrue(location(drinks)[1] == location(burgers)[1] && location(drinks)[0] >= location(burgers)[0] + burgers.width)
        // The second tile's right edge must fit inside the window, so it is not cut off.
        assertTrue(location(drinks)[0] + drinks.width <= home.window.decorView.width)

        // runCatching skips rows that lack the binding's views. Rows whose image is hidden or has
        // no drawable are passed over, so the click lands on a shown icon.
        val header = waitFor { rows(home.window.decorView).firstNotNullOfOrNull { row -> runCatching { PromotionOfferBinding.bind(row) }.getOrNull()?.takeIf { it.image.isShown && it.image.drawable != null } } }
        header.image.performClick()

        // waitFor retries until the re-laid rows include a list card titled "Chicken Burger".
        val card = waitFor {
            rows(home.window.decorView).firstNotNullOfOrNull { row ->
                runCatching { ProductItemBinding2.bind(row) }.getOrNull()?.takeIf { it.textViewTitle.text.toString() == "Chicken Burger" }
            }
        }
        assertEquals("Crispy chicken", card.textViewDescription.text.toString())
        // The special price sells it; the price it replaces is struck through beside it.
        assertEquals("AED 24.00", card.textViewPrice.text.toString())
        assertEquals("AED 28.00", card.textViewOldPrice.text.toString())
        // A list card still offers Add.
        assertEquals(View.VISIBLE, card.buttonAdd.visibility)
    }

    /**
     * Fills [x, y] of the view's top-left corner in window coordinates, so index 0 is x and index
     * 1 is y.
     */
    private fun location(view: View) = IntArray(2).also { view.getLocationInWindow(it) }

    /**
     * Returns the direct children of each RecyclerView found. It descends only through other
     * ViewGroups, never into a RecyclerView's rows, and a leaf view gives an empty list.
     */
    private fun rows(v: View): List<View> = if (v is RecyclerView) (0 until v.childCount).map { v.getChildAt(it) }
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } } ?: emptyList()
}
