package com.ralralor.dca.sdk.feature.checkout.cart

import app.StartApp
import app.navigation.NavigationHandler
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.picker.DcaQuantityPicker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cart tab: a guest's cart, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CartTest {
    @Before fun start() { Backend.start(); Session.holdStoreCode("en") }
    @After fun stop() = GuestHome.close()

    @Test
    fun raisingAQuantityAndTakingAnItemToZeroChangeTheCartThatTheTabShows() {
        val screen = GuestHome.open(NavigationHandler.HomeTab.CART, "Chicken Burger" to "BURGER-CHICKEN", "Cola" to "DRINK-COLA").window.decorView
        assertTrue(StartApp.texts(screen).containsAll(listOf("Chicken Burger", "Cola")))

        // The burger's + and the cola's -
        GuestHome.views(screen, DcaQuantityPicker::class.java)[0].binding.image2.performClick()
        GuestHome.shows(screen, "AED 48.00")
        GuestHome.views(screen, DcaQuantityPicker::class.java)[1].binding.image3.performClick()
        StartApp.waitFor { StartApp.texts(screen).takeIf { "Cola" !in it } }

        val items = runBlocking { GuestHome.cart.getCart() as DcaResult.Success }.data?.items
        assertEquals(listOf("BURGER-CHICKEN" to 2), items?.map { it.sku to it.qty?.toInt() })
    }
}
