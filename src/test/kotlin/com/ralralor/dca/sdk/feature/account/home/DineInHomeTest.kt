package com.ralralor.dca.sdk.feature.account.home

import app.StartApp
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Dine-in: a table's restaurant link opens the in-restaurant menu over the home tab, and its menu card lists the branch's products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1200dp")
class DineInHomeTest {
    @Before fun startBackend() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun aTablesLinkOpensTheMenuOverTheHomeTab() {
        StartApp.start()
        val home = Links.open("https://localhost/en/restaurant?tableNumber=7") as HomeActivity
        val shown = waitFor { texts(home.window.decorView).takeIf { it.containsAll(listOf("Menu", "Call a waiter", "Rate your visit", "Call the valet")) } }
        // Not the loyalty profile's tab, which stands at the restaurant path's place in Home.paths
        assertEquals(HomeTab.DISCOVER.ordinal, home.navigationController!!.currentTab)
        assertFalse("Account" in shown)

        StartApp.click(home.window.decorView, "Menu")
        waitFor { texts(home.window.decorView).takeIf { it.containsAll(listOf("Classic Burger", "Chicken Burger", "Cola")) } }
    }
}
