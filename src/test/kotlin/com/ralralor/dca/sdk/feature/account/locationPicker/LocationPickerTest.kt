package com.ralralor.dca.sdk.feature.account.locationPicker

import androidx.fragment.app.Fragment
import app.StartApp
import app.account.api.AccountApi
import app.account.api.CartService
import app.checkout5.DeliveryType
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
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
import org.robolectric.annotation.Config

/** The home's location sheet: a guest picks up at a branch, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class LocationPickerTest {
    @Before fun start() {
        Backend.start(); Session.holdStoreCode("en")
        runBlocking { assertTrue(GlobalContext.get().get<AccountApi>().refreshAuth() is DcaResult.Success) }
    }
    @After fun stop() = GuestHome.close()

    private fun all(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    @Test
    fun aGuestPicksUpAtTheBranchChosenInTheSheet() {
        // A guest with no branch yet: the home opens the sheet by itself
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StartApp.settle(home.window.decorView)
        val picker = StartApp.waitFor { all(home.supportFragmentManager.fragments).filterIsInstance<LocationPickerDialogFragment>().firstOrNull()?.takeIf { it.isResumed } }
        StartApp.settle(picker.requireView())
        StartApp.click(picker.requireView(), "Pick up")
        GuestHome.shows(picker.requireView(), "Marina")
        StartApp.click(picker.requireView(), "Marina")
        StartApp.settle(picker.requireView())
        StartApp.click(picker.requireView(), "Confirm")
        // The sheet closes and the home takes the branch
        StartApp.waitFor { (!picker.isAdded).takeIf { it } }
        StartApp.settle(home.window.decorView)
        GuestHome.shows(home.window.decorView, "Your order type is set")
        assertEquals(DeliveryType.SELF_PICKUP.code, Session.provideDeliveryInformation()?.deliveryType)
        assertEquals("Marina", GlobalContext.get().get<CartService>().getSelectedBranch()?.name)
    }
}
