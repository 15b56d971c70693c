package com.ralralor.dca.sdk.feature.checkout.cart

import app.StartApp
import app.navigation.NavigationHandler
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.picker.DcaQuantityPicker
import android.os.Looper
import android.view.View
import com.google.android.material.card.MaterialCardView
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.uipack.components.button.DcaButton
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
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

    private fun items() = runBlocking { GuestHome.cart.getCart() as DcaResult.Success }.data?.items?.map { it.sku to it.qty?.toInt() }

    @Test
    fun aGuestsCheckoutFromTheCartOpensTheCheckoutSteps() {
        val home = StartApp.start()
        val screen = home.window.decorView
        addFromHome(screen, "Chicken Burger")
        screen.findViewById<View>(app.R.id.action_cart).performClick()
        GuestHome.shows(screen, "1 x 24.0 AED")

        StartApp.click(screen, "Checkout")
        val steps = StartApp.waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(CheckoutStepperActivity::class.java.name, steps.component!!.className)
    }

    /** Taps the Add of the home's card that shows [product], as a user does. */
    private fun addFromHome(screen: View, product: String) {
        val card = GuestHome.views(screen, MaterialCardView::class.java).first { StartApp.find(it, product) != null }
        GuestHome.views(card, DcaButton::class.java).first { it.text == "Add" }.performClick()
        GuestHome.shows(screen, "Added to cart")
    }

    @Test
    fun raisingAQuantityAndTakingAnItemToZeroChangeTheCartThatTheTabShows() {
        val screen = GuestHome.open(NavigationHandler.HomeTab.CART, "Chicken Burger" to "BURGER-CHICKEN", "Cola" to "DRINK-COLA").window.decorView
        assertTrue(StartApp.texts(screen).containsAll(listOf("Chicken Burger", "Cola")))

        // The burger's + and the cola's -
        GuestHome.views(screen, DcaQuantityPicker::class.java)[0].binding.image2.performClick()
        GuestHome.shows(screen, "AED 48.00")
        // The cart sends a quantity once the taps pause (its debounce): the clock moves on while it waits
        StartApp.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            items().takeIf { it == listOf("BURGER-CHICKEN" to 2, "DRINK-COLA" to 1) }
        }
        GuestHome.views(screen, DcaQuantityPicker::class.java)[1].binding.image3.performClick()
        // The cart's own rows: the suggestions below them offer the cola once it left the cart
        StartApp.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); StartApp.texts(GuestHome.views(screen, DcaCartList::class.java)[0]).takeIf { "Cola" !in it } }

        assertEquals(listOf("BURGER-CHICKEN" to 2), items())
    }
}
