package com.ralralor.dca.sdk.feature.account.offers

import app.StartApp
import app.navigation.NavigationHandler
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.offer.DcaOfferView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The offers tab: a promotion's coupon applied to the cart and taken off again, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class OffersTest {
    @Before fun start() { Backend.start(); Session.holdStoreCode("en") }
    @After fun stop() = GuestHome.close()

    private fun couponOfTheCart() = runBlocking { GuestHome.cart.getCart() as DcaResult.Success }.data?.couponCode

    @Test
    fun tappingTheOfferAppliesItsCouponAndTappingItAgainTakesItOff() {
        val screen = GuestHome.open(NavigationHandler.HomeTab.OFFERS, "Chicken Burger" to "BURGER-CHICKEN").window.decorView
        GuestHome.shows(screen, "Burger week")
        GuestHome.views(screen, DcaOfferView::class.java).single().performClick()
        GuestHome.shows(screen, "Promotion applied")
        assertEquals("SAVE10", couponOfTheCart())

        // The card shows nothing of whether its coupon is on: the tap toggles from the promotions that the app reloads after
        // the change, so it waits until they hold the coupon applied, then until the list shows them
        StartApp.waitFor { GuestHome.cart.isCouponApplied().takeIf { it } }
        StartApp.settle(screen)
        GuestHome.views(screen, DcaOfferView::class.java).single().performClick()
        GuestHome.shows(screen, "Promotion removed")
        assertEquals(null, couponOfTheCart())
    }
}
