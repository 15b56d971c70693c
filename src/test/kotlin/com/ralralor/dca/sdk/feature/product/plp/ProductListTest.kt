package com.ralralor.dca.sdk.feature.product.plp

import app.StartApp
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.sdk.feature.account.home.Links
import com.ralralor.dca.uipack.components.tab.DcaTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The "listing" link of a category: the product list marks the category's tab and lists the catalogue under the tabs, each group under its title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ProductListTest {
    @Before fun startBackend() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun theDrinksLinkMarksTheDrinksTabOverTheCatalogue() {
        StartApp.start()
        val list = Links.open("https://localhost/en/listing?categoryId=20") as ProductListActivity
        val shown = waitFor { texts(list.window.decorView).takeIf { it.containsAll(listOf("Drinks", "Cola", "AED 8.00", "Chicken Burger", "AED 24.00", "AED 28.00")) } }
        val tabs = StartApp.views(list.window.decorView, DcaTab::class.java).single()
        assertEquals("Drinks", tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        // The drinks stand under the tabs, and a card shows no number for a tag
        val title = StartApp.find(list.window.decorView, "Cola")!!
        assertTrue(IntArray(2).also { title.getLocationInWindow(it) }[1] >= IntArray(2).also { tabs.getLocationInWindow(it) }[1] + tabs.height)
        assertTrue(shown.none { it.all(Char::isDigit) && it.length > 4 })
    }
}
