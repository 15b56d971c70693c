package com.ralralor.dca.sdk.feature.product.pdp

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.StartApp
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.network.api.CartApi
import app.ordering.OrderingApplication
import app.resources2.MenuIds
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicatorAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A home card opens its product: the price follows the chosen options, the basket button sets the quantity and adds them with the product. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1600dp")
class ProductDetailTest {
    @Before fun startBackend() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun theOptionsAndTheQuantityPriceWhatTheBasketButtonAdds() {
        val home = StartApp.start()
        StartApp.click(home.window.decorView, "Classic Burger")
        val request = waitFor { shadowOf(home).nextStartedActivityForResult }
        StartApp.homeScreen.pause().stop()
        val screen = Robolectric.buildActivity(ProductDetailActivity::class.java, request.intent).setup().get()
        val page = screen.window.decorView
        // Both groups show all their options (the store shows up to three a group), Large's price with two decimals; Large and Bacon are chosen
        waitFor { texts(page).takeIf { it.containsAll(listOf("Classic Burger", "AED 30.00", "Size *", "Regular", "Large", "AED 6.00", "Extras", "Bacon", "Egg", "Add to cart")) } }
        assertFalse("Total" in texts(page)) // no calories row without a value
        listOf("Large", "Bacon").forEach { option -> check(option, page); StartApp.settle(page) }
        waitFor { texts(page).takeIf { shown -> shown.count { it == "AED 40.00" } == 2 } }
        // The basket button's plus: two of them
        val basket = screen.findViewById<DcaBasketIndicatorAction>(MenuIds.basketIndicatorId)
        basket.binding.badgeImage.performClick()
        waitFor { texts(basket).takeIf { it == listOf("2", "Add to cart", "AED 80.00") } }

        basket.binding.actionText.performClick()
        waitFor { screen.isFinishing.takeIf { it } }
        shadowOf(home).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        StartApp.homeScreen.restart().start().resume()
        val item = runBlocking { GlobalContext.get().get<CartApi>().getCart() }.items!!.single()
        assertEquals("BURGER-CLASSIC" to 2, item.sku to item.qty)
        assertEquals(listOf("Size" to "Large", "Extras" to "Bacon"), item.options!!.map { it.label to it.value })
        assertEquals(40.0, item.price!!, 0.0)
        waitFor { texts(home.window.decorView).takeIf { "2 items" in it && "AED 80.00" in it } }
    }

    @Test
    fun aMadeToOrderProductWithoutTagsOrOptionsShowsItsBadge() {
        Backend.makeToOrder("DRINK-JUICE", "Made to order", 2.0)
        val page = openPage("Orange Juice")
        waitFor { texts(page).takeIf { shown -> "Orange Juice" in shown && shown.any { it.trim() == "Made to order - 2" } } }
    }

    @Test
    fun aRequiredGroupKeepsItsOwnPriceWhenAnOptionIsChosen() {
        Backend.priceGroup("BURGER-CLASSIC", "Size", 2.0)
        val page = openPage("Classic Burger")
        waitFor { texts(page).takeIf { "Large" in it } }
        check("Large", page)
        StartApp.settle(page)
        // Under the Size group's title: the chosen option, then the group's price with Large's (2 + 6), not the word "Required"
        assertEquals(listOf("Size *", "Large", "AED 8.00"), texts(page).dropWhile { it != "Size *" }.take(3))
    }

    @Test
    fun anOptionWhoseAttributeReadsAsTextStillShowsItsProduct() {
        Backend.addOptionAttribute("BURGER-CLASSIC", "Regular", "non-measurable", "Gluten", "Contains gluten")
        val page = openPage("Classic Burger")
        waitFor { texts(page).takeIf { it.containsAll(listOf("Classic Burger", "AED 30.00", "Regular", "Large", "Add to cart")) } }
    }

    /** After the app's start, taps the home's card of [product] and opens the page that it asks for, the home stopped behind it. */
    private fun openPage(product: String): View {
        val home = StartApp.start()
        StartApp.click(home.window.decorView, product)
        val request = waitFor { shadowOf(home).nextStartedActivityForResult }
        StartApp.homeScreen.pause().stop()
        return Robolectric.buildActivity(ProductDetailActivity::class.java, request.intent).setup().get().window.decorView
    }

    /** Taps the radio button or check box of the option [name]. */
    private fun check(name: String, page: View) {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        all(StartApp.find(page, name)!!.parent as View).filterIsInstance<CompoundButton>().single().performClick()
    }
}
