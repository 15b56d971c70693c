package com.ralralor.dca.sdk.feature.checkout.promotions

import android.view.View
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.google.android.material.card.MaterialCardView
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList
import com.ralralor.dca.uipack.components.offer.DcaOfferView
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Promotions' sheets: a catalog promotion's, from the home's promotions, adds one of its products to the cart; a coupon promotion's, from its offer, applies its coupon. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class PromotionDetailTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun aCatalogPromotionsProductIsAddedAndACouponPromotionIsUsedFromTheirSheets() {
        val home = StartApp.start()
        val screen = home.window.decorView
        // The home's promotions, swiped to the second one
        GuestHome.shows(screen, "Burger week")
        StartApp.views(screen, DcaPromotionExposeList::class.java).single().binding.recyclerView.scrollToPosition(1)
        GuestHome.shows(screen, "Drinks deal")
        StartApp.click(screen, "Drinks deal")
        val sheet = StartApp.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView }
        StartApp.waitFor { StartApp.texts(sheet).takeIf { it.containsAll(listOf("Products in this promotion", "Twenty percent off drinks", "Cola", "Orange Juice")) } }

        // The cola's card adds it; the cart then holds it
        StartApp.views(sheet, MaterialCardView::class.java).first { StartApp.find(it, "Cola") != null }
            .findViewById<View>(app.R.id.product_suggest_item_view).performClick()
        StartApp.settle(sheet)
        ShadowDialog.getShownDialogs().last().onBackPressed()
        screen.findViewById<View>(app.R.id.action_cart).performClick()
        GuestHome.shows(screen, "1 x 8.0 AED")

        // A coupon promotion's sheet, from its offer's action, stays open once its promotions load, and its Use applies the coupon
        StartApp.drawer(home, "Offers")
        GuestHome.shows(screen, "Burger week")
        StartApp.views(screen, DcaOfferView::class.java).first { StartApp.find(it, "Burger week") != null }.binding.actionTextView.performClick()
        val coupon = StartApp.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView?.takeIf { StartApp.find(it, "Ten percent off burgers") != null } }
        StartApp.settle(coupon)
        StartApp.click(coupon, "Use")
        GuestHome.shows(screen, "Promotion applied")
    }
}
