package com.ralralor.dca.sdk.feature.account.orders.reOrder

import app.StartApp
import app.account.api.CartService
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.sdk.feature.account.AccountFixture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.checkout3.AccountApi as AccountRepository

/** Reorder from the orders tab: the newest order's items, all chosen, go into the basket, and the home shows the cart tab with them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ReOrderTest : AccountFixture() {
    @Test
    fun aReorderFillsTheCartWithTheOrdersItems() {
        signIn()
        runBlocking {
            // What the home's delivery sheet leaves: a location, pickup and its branch.
            val cart = GlobalContext.get().get<CartService>()
            GlobalContext.get().get<AccountRepository>().run {
                setCurrentAddress(Address(null, null, null, null, null, "Tower 1", "Dubai", false, "AE", null, "Marina Walk", null, "Marina", Coordinates(25.08, 55.14), "Home"))
                setDeliveryInformation(DeliveryInformation(null, "self_pickup_delivery", null))
            }
            cart.setSelectedBranch((cart.searchBranch(0, 10, null) as DcaResult.Success).data!!.items!!.first())
        }
        val home = home(HomeTab.ORDERS.ordinal)
        waitFor { StartApp.find(home.window.decorView, "Reorder") }
        StartApp.click(home.window.decorView, "Reorder")
        val started = shadowOf(home).peekNextStartedActivity()
        val reorder = next(home)
        waitFor { texts(reorder).takeIf { it.containsAll(listOf("Chicken Burger", "Orange Juice")) } }

        StartApp.click(reorder.window.decorView, "Add to basket")
        waitFor { reorder.isFinishing.takeIf { it } }
        shadowOf(home).receiveResult(started, shadowOf(reorder).resultCode, shadowOf(reorder).resultIntent)
        waitFor { texts(home).takeIf { it.containsAll(listOf("Chicken Burger", "Orange Juice", "AED 36.00")) } }
        assertEquals(listOf("BURGER-CHICKEN", "DRINK-JUICE"), GlobalContext.get().get<CartService>().getCurrentCart()?.items?.map { it.sku })
    }
}
