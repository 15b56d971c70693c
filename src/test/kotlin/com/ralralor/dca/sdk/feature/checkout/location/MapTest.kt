package com.ralralor.dca.sdk.feature.checkout.location

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.Checkout
import checkout.GuestHome
import com.google.android.libraries.places.widget.Autocomplete
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity.IntentForResult

/**
 * The map, opened for a guest by the location picker's "Add your address" (which locates the device) and by the door step's
 * "Refine the address on the map" (which searches a place): the place confirmed there is where the order is delivered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class MapTest {
    @Before fun start() { Backend.start() }
    @After fun stop() { GuestHome.close(); Session.setCurrentAddress(null as Address?) }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aGuestPinsItsPlaceOnTheMapAndHasItsOrderDeliveredThere() {
        // The device: its location allowed, with a fix at Marina Walk
        val device = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(device.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 25.0805; longitude = 55.1403; time = System.currentTimeMillis() })
        val home = StartApp.start()
        home.window.decorView.findViewById<View>(app.R.id.action_cart).performClick()
        val picker = Checkout.picker(home)
        StartApp.click(picker.requireView(), "Delivery")
        GuestHome.shows(picker.requireView(), "Add your address")
        StartApp.click(picker.requireView(), "Add your address")

        // The map opens without an address yet; its locate button finds the device, whose geocoder names the place
        val mapActivity = Class.forName(MapTest::class.java.`package`!!.name + ".MapActivity") as Class<Activity>
        val (request, map) = Checkout.opened(home, mapActivity)
        val line = "Marina Walk, Dubai Marina, Dubai, United Arab Emirates"
        StartApp.geocodes(map, android.location.Address(Locale.US).apply { setAddressLine(0, line); thoroughfare = "Marina Walk"
            featureName = "Marina Tower"; subLocality = "Dubai Marina"; adminArea = "Dubai"; countryName = "United Arab Emirates"; countryCode = "AE" })
        map.findViewById<View>(app.R.id.fab).performClick()
        GuestHome.shows(map.window.decorView, line)
        map.findViewById<View>(app.R.id.actionButton).performClick()
        Checkout.returns(home, request, map)
        StartApp.click(picker.requireView(), "Confirm")
        GuestHome.shows(home.window.decorView, "Home delivery")

        // The door step holds the place in its fields; its Confirm goes on to the payment with the delivery fee
        StartApp.drawer(home, "Discover")
        Checkout.cart(home)
        // Its "Added to cart" times out, as a user sees before going on: the map's message below would wait behind it
        StartApp.snackbarsGone()
        val steps = Checkout.checkout(home)
        Checkout.contactDetails(steps)
        Checkout.shows(steps, "Refine the address on the map", "City", "Street", "Building")
        assertEquals(listOf("Dubai", "Dubai Marina", "Marina Walk", "Marina Tower", ""), Checkout.fields(steps))
        // Its "Refine the address on the map" opens the map's place search: a place out of every branch's delivery zone is refused
        val fort = "Hatta Fort, Hatta, Dubai, United Arab Emirates"
        val (far, hatta) = refine(steps, mapActivity, "Hatta Fort", 24.8167, 56.1264, android.location.Address(Locale.US).apply { setAddressLine(0, fort)
            thoroughfare = "Hatta Fort"; subLocality = "Hatta"; adminArea = "Dubai"; countryName = "United Arab Emirates"; countryCode = "AE" })
        hatta.findViewById<View>(app.R.id.actionButton).performClick()
        Checkout.shows(hatta, "We don't deliver to $fort yet.")
        hatta.onBackPressed()
        Checkout.returns(steps, far, hatta)
        // The place picked there comes back to the form
        val walk = "The Walk, Jumeirah Beach Residence, Dubai, United Arab Emirates"
        val (refine, pin) = refine(steps, mapActivity, "The Walk, JBR", 25.0780, 55.1330, android.location.Address(Locale.US).apply { setAddressLine(0, walk)
            thoroughfare = "The Walk"; featureName = "Sadaf 5"; subLocality = "Jumeirah Beach Residence"; adminArea = "Dubai"; countryName = "United Arab Emirates"; countryCode = "AE" })
        pin.findViewById<View>(app.R.id.actionButton).performClick()
        Checkout.returns(steps, refine, pin)
        assertEquals(listOf("Dubai", "Jumeirah Beach Residence", "The Walk", "Sadaf 5", ""), Checkout.fields(steps))
        Checkout.tap(steps, "Confirm")
        Checkout.shows(steps, "Cash on delivery", "Delivery fee", "AED 7.00", "AED 31.00")
        StartApp.click(steps.window.decorView, "Cash on delivery")
        StartApp.click(steps.window.decorView, "Continue")

        // The summary shows the address and the fee; the order placed with the guest's code carries them
        Checkout.shows(steps, "Sadaf 5, The Walk, Jumeirah Beach Residence, Dubai", "Home delivery", "Delivery fee", "AED 7.00", "Total", "AED 31.00")
        Checkout.shows(Checkout.placeWithCode(steps), "Order details", "Chicken Burger", "Delivery fee", "AED 7.00", "AED 31.00")
        assertEquals("The Walk", (Backend.received["POST cart/address"] as Map<*, *>).let { (it["address"] as Map<*, *>)["street"] })
        // Its delivery instructions were left empty: the order's note is empty, not the id of the branch that the map found
        assertEquals("", (Backend.received["POST cart/address"] as Map<*, *>).let { (it["address"] as Map<*, *>)["note"] })
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun withTheLocationOffTheMapOffersToOpenTheLocationSettings() {
        val device = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(device.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val home = StartApp.start()
        home.window.decorView.findViewById<View>(app.R.id.action_cart).performClick()
        val picker = Checkout.picker(home)
        StartApp.click(picker.requireView(), "Delivery")
        StartApp.click(picker.requireView(), "Add your address")
        Checkout.opened(home, Class.forName(MapTest::class.java.`package`!!.name + ".MapActivity") as Class<Activity>)
        // Its sheet tells why, and its buttons read as actions
        val sheet = listOf("Location is off", "Turn on location services to find your address.", "Open settings", "Cancel")
        StartApp.waitFor { StartApp.windows().flatMap { StartApp.texts(it) }.takeIf { it.containsAll(sheet) } }
    }

    /** The door step's "Refine the address on the map": the map that it opens, with [name] picked in its place search at [lat], [lng], where the geocoder finds [place]. */
    private fun refine(steps: Activity, mapActivity: Class<Activity>, name: String, lat: Double, lng: Double, place: android.location.Address): Pair<IntentForResult, Activity> {
        Checkout.tap(steps, "Refine the address on the map")
        val (request, map) = Checkout.opened(steps, mapActivity)
        val search = StartApp.waitFor { shadowOf(map).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEARCH } }
        StartApp.geocodes(map, place)
        shadowOf(map).receiveResult(search, Activity.RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_ADDRESS, name)
            .putExtra(Autocomplete.EXTRA_LATITUDE, lat).putExtra(Autocomplete.EXTRA_LONGITUDE, lng))
        GuestHome.shows(map.window.decorView, place.getAddressLine(0))
        return request to map
    }
}
