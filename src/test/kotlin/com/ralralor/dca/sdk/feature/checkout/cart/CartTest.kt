package com.ralralor.dca.sdk.feature.checkout.cart

import app.StartApp
import app.account.api.CartService
import app.checkout5.DeliveryType
import app.navigation.NavigationHandler
import app.network.api.CartApi
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.model.request.checkout.SearchBranchRequest
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.checkout3.AccountApi as AccountRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
/** The cart tab: a guest's cart, against the backend stand-in. */
class CartTest {
    @Before fun start() { Backend.start(); Session.holdStoreCode("en") }
    @After fun stop() { Backend.stop(); stopKoin(); Session.holdStoreCode(null); Session.holdAuth(null); Session.setDeliveryInformation(null); StartApp.clearComposeDispatch() }

    @Test
    fun theCartTabShowsTheGuestsItemsAndSettles() {
        runBlocking {
            assertTrue(GlobalContext.get().get<AccountRepository>().refreshAuth() is DcaResult.Success)
            val cart = GlobalContext.get().get<CartService>()
            cart.setSelectedBranch(GlobalContext.get().get<CartApi>().searchBranches(SearchBranchRequest(10, 0)).items!!.first())
            assertTrue(cart.addCartItem("Chicken Burger", "BURGER-CHICKEN", 1, null, 24.0, "1", null) is DcaResult.Success)
        }
        Session.setDeliveryInformation(DeliveryInformation(Date(), DeliveryType.SELF_PICKUP.code, "NOW"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StartApp.settle(home.window.decorView)
        home.navigationController!!.selectTab(NavigationHandler.HomeTab.CART.ordinal)
        StartApp.settle(home.window.decorView)
        val shown = StartApp.texts(home.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Chicken Burger", "AED 24.00")))
    }
}
