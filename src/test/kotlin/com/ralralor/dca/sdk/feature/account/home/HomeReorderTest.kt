package com.ralralor.dca.sdk.feature.account.home

import app.StartApp
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.account.api.CartService
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Reorder from the home: a customer's delivered orders show on the home; reordering one puts its items back in the cart, says so and opens the cart tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1600dp")
class HomeReorderTest {
    @Before fun startBackend() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun reorderingADeliveredOrderFillsTheCart() {
        StartApp.start()
        StartApp.signIn()
        // The customer opens the app again: the home that it builds is the signed-in customer's, with the orders row
        val home = Robolectric.buildActivity(HomeActivity::class.java, StartApp.splashToHome()).setup().get()
        // The newest delivered order: a chicken burger and an orange juice
        val orders = waitFor { StartApp.views(home.window.decorView, DcaHorizontalOrderList::class.java).firstOrNull { it.binding.recyclerView.childCount > 0 } }
        // Its card names the first item and counts the other
        val card = texts(orders.binding.recyclerView.getChildAt(0))
        assertTrue(card.toString(), "Chicken Burger, +1" in card)

        // The sign-in's welcome snackbar times out first
        StartApp.snackbarsGone()

        orders.binding.recyclerView.getChildAt(0).performClick()
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView?.takeIf { home.getString(app.R.string.reorder_message) in texts(it) } }
        StartApp.click(sheet, home.getString(app.R.string.yes))
        val shown = waitFor { texts(home.window.decorView).takeIf { home.getString(app.R.string.addedToCartMessage) in it } }

        // The cart tab lists the order's items
        assertTrue(shown.containsAll(listOf("Chicken Burger", "Orange Juice")))
        val cart = runBlocking { GlobalContext.get().get<CartService>().getCart() as DcaResult.Success }.data
        assertEquals(listOf("BURGER-CHICKEN", "DRINK-JUICE"), cart?.items?.map { it.sku })
    }
}
