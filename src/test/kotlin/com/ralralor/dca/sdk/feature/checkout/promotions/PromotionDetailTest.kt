package com.ralralor.dca.sdk.feature.checkout.promotions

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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A promotion's detail sheet, opened from its offer on the offers tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class PromotionDetailTest {
    @Before fun start() { Backend.start(); Session.holdStoreCode("en") }
    @After fun stop() = GuestHome.close()

    @Test
    fun theOffersDetailStaysOpenAndItsUseAppliesTheCoupon() {
        val home = GuestHome.open(NavigationHandler.HomeTab.OFFERS, "Chicken Burger" to "BURGER-CHICKEN")
        // The cart as its tab fetches it: whether it needs a payment is known only from a fetch (else the sheet reads it as paid by store credit)
        runBlocking { GuestHome.cart.getCart() }
        val screen = home.window.decorView
        GuestHome.shows(screen, "Burger week")
        GuestHome.views(screen, DcaOfferView::class.java).single().binding.actionTextView.performClick()
        val sheet = StartApp.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView }
        GuestHome.shows(sheet, "Ten percent off burgers")
        StartApp.settle(sheet)
        assertTrue("the sheet stays open once its promotions load", ShadowDialog.getShownDialogs().last().isShowing)
        assertTrue("Use" in StartApp.texts(sheet))

        StartApp.click(sheet, "Use")
        GuestHome.shows(screen, "Promotion applied")
        assertEquals("SAVE10", runBlocking { GuestHome.cart.getCart() as DcaResult.Success }.data?.couponCode)
    }
}
