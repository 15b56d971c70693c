package com.ralralor.dca.sdk.feature.checkout.address

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.R
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.Checkout
import checkout.GuestHome
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The door-delivery step's address chooser: a signed-in customer's saved addresses, from the cart's Checkout to her placed order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CheckoutAddressTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun aCustomerHasHerOrderDeliveredToTheSavedAddressSheChoosesAtTheDoorStep() {
        val home = StartApp.start()
        StartApp.signIn()
        StartApp.drawer(home, "Discover")
        // The cart's delivery row: Delivery, to her saved Office (Home is her default), before anything is in the basket
        home.window.decorView.findViewById<View>(R.id.action_cart).performClick()
        val picker = Checkout.picker(home)
        StartApp.click(picker.requireView(), "Delivery")
        GuestHome.shows(picker.requireView(), "Office")
        StartApp.click(picker.requireView(), "Office")
        StartApp.click(picker.requireView(), "Confirm")
        GuestHome.shows(home.window.decorView, "Home delivery")
        StartApp.drawer(home, "Discover")
        Checkout.cart(home)
        val steps = Checkout.checkout(home)

        // The door step's form holds the Office picked; its address name (a field that only opens the chooser) lists her saved
        // addresses, and the one tapped, Home, fills the form
        Checkout.shows(steps, "Address name", "Refine the address on the map")
        assertEquals(listOf("Office", "Dubai", "Jumeirah Lake Towers", "Cluster I", "Gold Tower", ""), Checkout.fields(steps))
        var field = StartApp.nodes(steps) { SemanticsProperties.EditableText in it.config && "Address name" in it.config[SemanticsProperties.Text].map { t -> t.text } }.single().parent
        while (SemanticsActions.OnClick !in field!!.config) field = field.parent
        field.config[SemanticsActions.OnClick].action!!()
        val (request, chooser) = Checkout.opened(steps, CheckoutAddressActivity::class.java)
        GuestHome.shows(chooser.window.decorView, "Home")
        StartApp.click(chooser.findViewById<DcaDeliveryLocationPicker>(R.id.locationPicker), "Home")
        chooser.findViewById<View>(R.id.deliveryLocationButton).performClick()
        Checkout.returns(steps, request, chooser)
        assertEquals(listOf("Home", "Dubai", "Dubai Marina", "Marina Walk 5", "Marina Tower", ""), Checkout.fields(steps))

        // Its Confirm goes on to the payment, with the delivery fee; the summary shows where the order goes
        Checkout.tap(steps, "Confirm")
        Checkout.shows(steps, "Cash on delivery", "Delivery fee", "AED 7.00", "AED 31.00")
        StartApp.click(steps.window.decorView, "Cash on delivery")
        StartApp.click(steps.window.decorView, "Continue")
        Checkout.shows(steps, "Sara Haddad", "Marina Tower, Marina Walk 5, Dubai Marina, Dubai", "Home delivery", "Delivery fee", "Total", "AED 31.00", "Place order")
        // Her cash order goes to that address with that fee
        StartApp.click(steps.window.decorView, "Place order")
        Checkout.shows(Checkout.placed(steps), "Order details", "Chicken Burger", "Delivery fee", "AED 7.00", "AED 31.00")
        assertEquals("Marina Walk 5", (Backend.received["POST cart/address"] as Map<*, *>).let { (it["address"] as Map<*, *>)["street"] })
    }
}
