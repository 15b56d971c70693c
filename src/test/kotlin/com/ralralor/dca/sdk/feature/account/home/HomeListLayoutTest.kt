package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import checkout.GuestHome
import app.ui.binding.ProductItemBinding2
import app.ui.binding.PromotionOfferBinding
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The catalogue header's list icon (shown beside the grid icon) lays the home's products out as list cards, each with its name, description and price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1600dp")
class HomeListLayoutTest : AccountFixture() {
    @After fun gridAgain() = Session.holdCatalogLayoutType(null)

    @Test
    fun theListIconShowsListCards() {
        val home = GuestHome.open(HomeTab.DISCOVER)
        val header = waitFor { rows(home.window.decorView).firstNotNullOfOrNull { row -> runCatching { PromotionOfferBinding.bind(row) }.getOrNull()?.takeIf { it.image.isShown && it.image.drawable != null } } }
        header.image.performClick()

        val card = waitFor {
            rows(home.window.decorView).firstNotNullOfOrNull { row ->
                runCatching { ProductItemBinding2.bind(row) }.getOrNull()?.takeIf { it.textViewTitle.text.toString() == "Chicken Burger" }
            }
        }
        assertEquals("Crispy chicken", card.textViewDescription.text.toString())
        // The special price sells it; the price it replaces is struck through beside it.
        assertEquals("AED 24.00", card.textViewPrice.text.toString())
        assertEquals("AED 28.00", card.textViewOldPrice.text.toString())
        assertEquals(View.VISIBLE, card.buttonAdd.visibility)
    }

    private fun rows(v: View): List<View> = if (v is RecyclerView) (0 until v.childCount).map { v.getChildAt(it) }
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } } ?: emptyList()
}
