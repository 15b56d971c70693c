package com.ralralor.dca.sdk.feature.checkout.address

import android.content.Intent
import android.view.View
import app.R
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import androidx.fragment.app.FragmentActivity
import app.StartApp
import app.account.api.AccountApi
import app.account.api.CartService
import app.checkout5.DeliveryType
import app.navigation.NavigationHandler
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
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

/** The delivery step's address chooser: the signed-in customer's saved addresses, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CheckoutAddressTest {
    @Before fun signIn() {
        Backend.start(); Session.holdStoreCode("en")
        val account = GlobalContext.get().get<AccountApi>()
        val cart = GlobalContext.get().get<CartService>()
        runBlocking {
            assertTrue(account.refreshAuth() is DcaResult.Success && account.login("971500000001", "Secret123!") is DcaResult.Success)
            cart.setSelectedBranch((cart.searchBranch(0, 10, null) as DcaResult.Success).data!!.items!!.first())
        }
        Session.setDeliveryInformation(DeliveryInformation(Date(), DeliveryType.DOOR_DELIVERY.code, "NOW"))
    }
    @After fun stop() { GuestHome.close(); Session.updateCustomerInformation(null); Session.setCurrentAddress(null as com.ralralor.dca.core.model.Address?) }

    @Test
    fun choosingASavedAddressNearTheBranchMakesItTheDeliveryAddress() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var intent: Intent? = null
        // The delivery step's address field opens the chooser through the router
        NavigationHandler(WeakReference(caller)).openCheckoutAddress { intent = it }
        val screen = Robolectric.buildActivity(CheckoutAddressActivity::class.java, intent).setup().get()
        val view = screen.window.decorView
        // The customer's saved address, tapped in the list, then Confirm
        val picker = screen.findViewById<DcaDeliveryLocationPicker>(R.id.locationPicker)
        StartApp.waitFor { StartApp.texts(view).firstOrNull { it.startsWith("Marina Tower") } }
        GuestHome.views(picker, RecyclerView::class.java).first().getChildAt(0).performClick()
        assertEquals("1", picker.dcaSelectedItem?.id)
        screen.findViewById<View>(R.id.deliveryLocationButton).performClick()
        StartApp.waitFor { screen.isFinishing.takeIf { it } }
        // The nearest branch is the chosen one: the address is taken and the cart kept
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(false, shadowOf(screen).resultIntent.getBooleanExtra("map-is-cart-cleared", true))
        assertEquals("Marina Walk 5", Session.provideCurrentAddress()?.street)
    }
}
