package com.ralralor.dca.sdk.feature.checkout.location

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.R
import app.StartApp
import app.checkout5.DeliveryLocation
import app.checkout5.DeliveryType
import app.navigation.NavigationHandler
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import checkout.map.CheckoutMode
import com.google.android.libraries.places.widget.Autocomplete
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import java.lang.ref.WeakReference
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.checkout3.AccountApi as AccountRepository

/** The map from the delivery step's address form: the place searched for sets the pin, and Confirm hands it back once a branch delivers there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class MapTest {
    @Before fun start() {
        Backend.start(); Session.holdStoreCode("en")
        // A guest whose home took a delivery location (the map opens only with one)
        runBlocking {
            val account = GlobalContext.get().get<AccountRepository>()
            assertTrue(account.refreshAuth() is DcaResult.Success)
            account.setCurrentAddress(Address(null, null, null, null, null, "Tower 1", "Dubai", false, "AE", null, "Marina Walk", null,
                "Marina", Coordinates(25.08, 55.14), "Home"))
        }
        Session.setDeliveryInformation(DeliveryInformation(Date(), DeliveryType.DOOR_DELIVERY.code, "NOW"))
    }
    @After fun stop() { GuestHome.close(); Session.setCurrentAddress(null as Address?) }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun aPlaceSearchedForIsPinnedAndConfirmed() {
        val line = "Marina Walk, Dubai Marina, Dubai, United Arab Emirates"
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var intent: Intent? = null
        // The form's map card opens the map through the router, at the form's location
        val start = DeliveryLocation.create(WeakReference(caller), Session.provideDefaultLocation())
        NavigationHandler(WeakReference(caller)).openMap(CheckoutMode.CHECKOUT_V2.ordinal, start) { intent = it }
        val map = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
        val confirm = map.findViewById<View>(R.id.actionButton)
        // The map opens the place search over itself
        val search = StartApp.waitFor { shadowOf(map).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEARCH } }

        // The place the user picks in the search is pinned, the device's geocoder gives the pin its
        // address, which shows, and Confirm is enabled
        StartApp.geocodes(map, android.location.Address(java.util.Locale.US).apply { setAddressLine(0, line); thoroughfare = "Marina Walk"
            featureName = "Marina Tower"; subLocality = "Dubai Marina"; adminArea = "Dubai"; countryName = "United Arab Emirates"; countryCode = "AE" })
        shadowOf(map).receiveResult(search, Activity.RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_ADDRESS, "Marina Walk, Dubai Marina")
            .putExtra(Autocomplete.EXTRA_LATITUDE, 25.0805).putExtra(Autocomplete.EXTRA_LONGITUDE, 55.1403))
        GuestHome.shows(map.window.decorView, line)
        assertTrue(confirm.isEnabled)
        confirm.performClick()

        // The branch search finds the Marina branch there, and the place goes back to the form
        StartApp.waitFor { map.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        val picked = shadowOf(map).resultIntent.getParcelableExtra("location", DeliveryLocation::class.java)
        assertEquals(line, picked?.addressLine)
        assertEquals("Dubai", picked?.city)
        assertEquals(25.0805, picked?.latLng?.latitude)
    }
}
