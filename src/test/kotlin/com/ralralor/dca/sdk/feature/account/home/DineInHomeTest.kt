package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import app.StartApp
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import backend.Backend
import checkout.Checkout
import checkout.GuestHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Dine-in: a table's restaurant link opens the in-restaurant menu over the home tab, and its menu card lists the branch's products; back on the home, approving the branch change that a card's Add asks for seats the guest at the table. */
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

        // Back on the home, a card's Add asks to change branch (the link names none); its approve seats the guest at table 7
        repeat(2) { home.onBackPressedDispatcher.onBackPressed() }
        Checkout.add(home.window.decorView, "Chicken Burger")
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView?.takeIf { "Change branch?" in texts(it) } }
        StartApp.click(sheet, "Change branch")
        StartApp.settle(home.window.decorView)
        home.findViewById<View>(app.R.id.action_cart).performClick()
        Checkout.shows(home, "Dine in", "Checkout")
        val steps = Checkout.checkout(home)
        Checkout.contactDetails(steps)
        Checkout.shows(steps, "Table number")
        assertEquals("7", Checkout.fields(steps).first())
    }
}
