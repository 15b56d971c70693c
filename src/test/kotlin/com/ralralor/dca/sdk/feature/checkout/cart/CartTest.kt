package com.ralralor.dca.sdk.feature.checkout.cart

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.StartApp
import app.ordering.OrderingApplication
import app.resources2.MenuIds
import backend.Backend
import checkout.Checkout
import checkout.GuestHome
import com.google.android.material.card.MaterialCardView
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.feature.product.pdp.ProductDetailActivity
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicatorAction
import com.ralralor.dca.uipack.components.button.DcaButton
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.picker.DcaQuantityPicker
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The cart tab, filled from the home's cards after the app's own start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CartTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun aGuestsCartShowsItsRowsAndTotalsAndChangesAQuantityAndRemovesARow() {
        val home = StartApp.start()
        val screen = home.window.decorView
        Checkout.add(screen, "Chicken Burger")
        addLargeClassicBurger(home)
        screen.findViewById<View>(R.id.action_cart).performClick()

        // The rows, the burger's chosen size and the totals; a guest is offered the saved cart's sign-in
        GuestHome.shows(screen, "AED 60.00")
        val shown = StartApp.texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Chicken Burger", "1 x 24.0 AED", "Classic Burger", "Large (AED 6.00)", "Subtotal", "Total", "Sign in to see your saved cart")))
        // Each amount once: the summary lists them, the payment sum above Checkout holds only the total
        assertTrue(shown.toString(), shown.count { it == "Subtotal" } == 1 && shown.count { it == "Total" } == 1)

        // The chicken burger's +: the cart sends the quantity once the taps pause (its debounce); Checkout is enabled again once
        // the answer came, which a remove's answer must follow
        StartApp.views(row(screen, "Chicken Burger"), DcaQuantityPicker::class.java).single().binding.image2.performClick()
        StartApp.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); StartApp.texts(screen).takeIf { "2 x 24.0 AED" in it && "AED 84.00" in it &&
            StartApp.views(screen, DcaPaymentSum::class.java).single().dcaButtonIsEnabled } }

        // The classic burger's remove, a button that shows
        val remove = row(screen, "Classic Burger").findViewById<View>(R.id.imageButton)
        assertTrue(remove.width > 0 && remove.height > 0)
        remove.performClick()
        StartApp.waitFor { StartApp.texts(cartRows(screen)).takeIf { "Classic Burger" !in it && "AED 48.00" in StartApp.texts(screen) } }

        // The chicken burger's - back to one: its + stays enabled, so the quantity can go up again
        val picker = StartApp.views(row(screen, "Chicken Burger"), DcaQuantityPicker::class.java).single()
        picker.binding.image3.performClick()
        assertTrue(picker.binding.image2.isEnabled)
        StartApp.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); StartApp.texts(screen).takeIf { "1 x 24.0 AED" in it && "AED 24.00" in it &&
            StartApp.views(screen, DcaPaymentSum::class.java).single().dcaButtonIsEnabled } }

        // The chicken burger goes off sale: its Checkout names it
        Backend.makeUnavailable("BURGER-CHICKEN")
        StartApp.click(screen, "Checkout")
        assertEquals("Chicken Burger is no longer available", StartApp.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.endsWith("no longer available") } })
    }

    @Test
    fun aSuggestionsAddPutsItInTheCartAndCheckoutOpensTheCheckoutSteps() {
        val home = StartApp.start()
        val screen = home.window.decorView
        Checkout.add(screen, "Chicken Burger")
        screen.findViewById<View>(R.id.action_cart).performClick()
        GuestHome.shows(screen, "1 x 24.0 AED")

        // The suggestions come with their own call, after the cart's rows
        val cola = StartApp.waitFor { StartApp.views(screen, DcaSuggestList::class.java).singleOrNull()?.let { suggestions ->
            StartApp.views(suggestions, MaterialCardView::class.java).firstOrNull { StartApp.find(it, "Cola") != null && it.findViewById<View>(R.id.add_button) != null } } }
        cola.findViewById<View>(R.id.add_button).performClick()
        StartApp.waitFor { StartApp.texts(cartRows(screen)).takeIf { "Cola" in it && "AED 32.00" in StartApp.texts(screen) } }
        // The suggestions in the cart show their quantity there, however often the cart is answered: the burger's one, then,
        // after its row's +, two burgers and the cola's one
        for (shown in listOf(mapOf("Chicken Burger" to "1"), mapOf("Chicken Burger" to "2", "Cola" to "1"))) {
            if (shown.size > 1) StartApp.views(row(screen, "Chicken Burger"), DcaQuantityPicker::class.java).single().binding.image2.performClick()
            StartApp.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); StartApp.views(StartApp.views(screen, DcaSuggestList::class.java).single(), MaterialCardView::class.java)
                .associate { StartApp.texts(it).firstOrNull() to it.findViewById<TextView>(R.id.quantityText).takeIf(View::isShown)?.text.toString() }.takeIf { it.entries.containsAll(shown.entries) } }
        }
        // Each once: the cart's answer clears the list before it adds the suggestions in the cart
        StartApp.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            StartApp.views(StartApp.views(screen, DcaSuggestList::class.java).single(), MaterialCardView::class.java).map { StartApp.texts(it).firstOrNull() }.takeIf { it.distinct() == it } }

        StartApp.click(screen, "Checkout")
        opensCheckoutSteps(home)
    }

    @Test
    fun aSignedInCustomersCartOffersNoSignInAndItsCheckoutOpensTheCheckoutSteps() {
        StartApp.start()
        val home = StartApp.signIn()
        val screen = home.window.decorView
        StartApp.drawer(home, "Discover")
        Checkout.add(screen, "Chicken Burger")
        screen.findViewById<View>(R.id.action_cart).performClick()
        GuestHome.shows(screen, "1 x 24.0 AED")
        assertFalse("Sign in to see your saved cart" in StartApp.texts(screen))

        StartApp.click(screen, "Checkout")
        opensCheckoutSteps(home)
    }

    /** Waits for the checkout steps among the screens that [home] starts (the sign-in's login is one of them). */
    private fun opensCheckoutSteps(home: Activity) =
        StartApp.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component!!.className == CheckoutStepperActivity::class.java.name } }

    /** The classic burger's Add opens its product screen: Large, then its basket button, whose result the home gets. */
    private fun addLargeClassicBurger(home: Activity) {
        StartApp.views(StartApp.card(home.window.decorView, "Classic Burger"), DcaButton::class.java).first { it.text == "Add" }.performClick()
        val request = StartApp.waitFor { shadowOf(home).nextStartedActivityForResult }
        val product = Robolectric.buildActivity(ProductDetailActivity::class.java, request.intent).setup().get()
        val page = product.window.decorView
        StartApp.waitFor { StartApp.views(page, RadioButton::class.java).getOrNull(1) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        product.findViewById<DcaBasketIndicatorAction>(MenuIds.basketIndicatorId).binding.actionText.performClick()
        StartApp.waitFor { product.isFinishing.takeIf { it } }
        shadowOf(home).receiveResult(request.intent, shadowOf(product).resultCode, shadowOf(product).resultIntent)
    }

    private fun cartRows(screen: View) = StartApp.views(screen, DcaCartList::class.java).single()

    /** The cart's row that shows [product]. */
    private fun row(screen: View, product: String): View {
        val list = StartApp.views(cartRows(screen), RecyclerView::class.java).first()
        return (0 until list.childCount).map { list.getChildAt(it) }.first { StartApp.find(it, product) != null }
    }
}
