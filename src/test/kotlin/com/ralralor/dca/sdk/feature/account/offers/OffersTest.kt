package com.ralralor.dca.sdk.feature.account.offers

import android.view.View
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.Checkout
import checkout.GuestHome
import com.ralralor.dca.uipack.components.offer.DcaOfferView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawer's Offers: a promotion's coupon applied to the cart from its offer, and taken off again in the cart's summary. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class OffersTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun tappingTheOfferAppliesItsCouponAndTheCartsRemoveTakesItOff() {
        val home = StartApp.start()
        val screen = home.window.decorView
        // A burger from the home's card, once the card shows the cart's answer; its snackbar times out first
        Checkout.add(screen, "Chicken Burger")
        StartApp.snackbarsGone()

        StartApp.drawer(home, "Offers")
        GuestHome.shows(screen, "Burger week")
        StartApp.views(screen, DcaOfferView::class.java).first { StartApp.find(it, "Burger week") != null }.performClick()
        GuestHome.shows(screen, "Promotion applied")

        // The cart's summary names the coupon, with the action that takes it off
        StartApp.drawer(home, "Discover")
        screen.findViewById<View>(app.R.id.action_cart).performClick()
        GuestHome.shows(screen, "Coupon (SAVE10)")
        assertTrue(StartApp.texts(screen).toString(), "-AED 2.40" in StartApp.texts(screen))
        StartApp.click(screen, "Remove")
        StartApp.waitFor { StartApp.texts(screen).takeIf { "Coupon (SAVE10)" !in it && "-AED 2.40" !in it } }
    }
}
