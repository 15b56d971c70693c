package com.ralralor.dca.sdk.feature.account.orders

import app.StartApp
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The orders tab: the signed-in customer's two past orders are listed, and the newest one opens with its items and its progress. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class MyOrdersTest : AccountFixture() {
    @Test
    fun theOrdersTabListsTwoOrdersAndOneOpensWithItsItems() {
        signIn()
        val home = home(HomeTab.ORDERS.ordinal)
        // The tab shows its orders once the backend's answer arrives
        val shown = waitFor { texts(home).takeIf { list -> list.count { it.startsWith("Order #R") } == 2 } }
        assertEquals(shown.toString(), 2, shown.count { it.startsWith("Order #R") })
        assertTrue(shown.toString(), shown.containsAll(listOf("Past orders", "Picked up", "Delivered")))

        StartApp.click(home.window.decorView, "View details")
        val detail = next(home)
        waitFor { texts(detail).takeIf { it.containsAll(listOf("Chicken Burger", "Orange Juice", "AED 24.00", "AED 36.00")) } }
    }
}
