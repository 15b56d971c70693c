package com.ralralor.dca.sdk.feature.account.home

import app.R
import app.StartApp
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.account.api.CartService
import app.ordering.OrderingApplication
import app.resources2.MenuIds
import app.ui.binding.ProductCardBinding5
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.DcaResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home's product cards change the cart: Add puts a product in it, the basket bar and the toolbar's badge count it, a card's minus lowers it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1600dp")
class HomeCartUpdateTest {
    @Before fun startBackend() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun theCardsAddAndLowerWhatTheBasketCounts() {
        val home = StartApp.start()
        val screen = home.window.decorView
        listOf("Chicken Burger", "Orange Juice").forEach { StartApp.click(StartApp.card(screen, it), "Add"); StartApp.settle(screen) }

        // The basket bar and the toolbar's cart badge count both products, at the burger's special price
        waitFor { texts(screen).takeIf { "2 items" in it && "AED 36.00" in it } }
        assertEquals("2", home.findViewById<android.widget.TextView>(MenuIds.cartCount).text.toString())

        // The juice's plus, then its minus, each once the messages before it time out, as its own would wait behind them
        StartApp.snackbarsGone()
        ProductCardBinding5.bind(StartApp.card(screen, "Orange Juice")).imageViewIncrease.performClick()
        val updated = home.getString(R.string.cartUpdatedMessage)
        waitFor { texts(screen).takeIf { updated in it && "3 items" in it && "AED 48.00" in it } }
        StartApp.snackbarsGone()
        ProductCardBinding5.bind(StartApp.card(screen, "Orange Juice")).imageViewDecrease.performClick()
        waitFor { texts(screen).takeIf { updated in it && "2 items" in it && "AED 36.00" in it } }
        val cart = runBlocking { GlobalContext.get().get<CartService>().getCart() as DcaResult.Success }.data
        assertEquals(listOf("BURGER-CHICKEN" to 1, "DRINK-JUICE" to 1), cart?.items?.map { it.sku to it.qty?.toInt() })
    }
}
