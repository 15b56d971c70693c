package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.Checkout
import checkout.GuestHome
import com.google.android.material.card.MaterialCardView
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.offer.DcaOfferView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Promotions' sheets: a catalog promotion's, from the home's promotions, adds one of its products to the cart (to the line that holds it) and its + raises it; a coupon promotion's, from its offer, applies its coupon. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class PromotionDetailTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun aCatalogPromotionsProductIsAddedAndACouponPromotionIsUsedFromTheirSheets() {
        val home = StartApp.start()
        val screen = home.window.decorView
        Checkout.add(screen, "Cola")
        // The home's promotions, swiped to the second one
        GuestHome.shows(screen, "Burger week")
        StartApp.views(screen, DcaPromotionExposeList::class.java).single().binding.recyclerView.scrollToPosition(1)
        GuestHome.shows(screen, "Drinks deal")
        StartApp.click(screen, "Drinks deal")
        val sheet = StartApp.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView }
        StartApp.waitFor { StartApp.texts(sheet).takeIf { it.containsAll(listOf("Products in this promotion", "Twenty percent off drinks", "Cola", "Orange Juice")) } }

        // The cola's card adds it again to its line, which the home's Add made, and its + raises that line once more
        val cola = { StartApp.views(sheet, MaterialCardView::class.java).first { StartApp.find(it, "Cola") != null } }
        cola().findViewById<View>(app.R.id.product_suggest_item_view).performClick()
        StartApp.waitFor { StartApp.find(cola(), "2")?.takeIf { it.isShown } }
        cola().findViewById<View>(app.R.id.increase_button).performClick()
        StartApp.waitFor { StartApp.find(cola(), "3") }
        ShadowDialog.getShownDialogs().last().onBackPressed()
        screen.findViewById<View>(app.R.id.action_cart).performClick()
        GuestHome.shows(screen, "3 x 8.0 AED")
        assertEquals(1, StartApp.texts(StartApp.views(screen, DcaCartList::class.java).single()).count { it == "Cola" })

        // A coupon promotion's sheet, from its offer's action, stays open once its promotions load, and its Use applies the coupon
        StartApp.drawer(home, "Offers")
        GuestHome.shows(screen, "Burger week")
        StartApp.views(screen, DcaOfferView::class.java).first { StartApp.find(it, "Burger week") != null }.binding.actionTextView.performClick()
        val coupon = StartApp.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView?.takeIf { StartApp.find(it, "Ten percent off burgers") != null } }
        StartApp.settle(coupon)
        // The cards' snackbars time out first, as 'Promotion applied' would wait behind them
        StartApp.snackbarsGone()
        StartApp.click(coupon, "Use")
        GuestHome.shows(screen, "Promotion applied")
    }
}
