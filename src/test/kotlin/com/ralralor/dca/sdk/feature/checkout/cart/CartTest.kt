package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import android.view.ViewGroup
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
import com.ralralor.dca.uipack.components.picker.DcaQuantityPicker
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The cart tab: a guest's cart, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CartTest {
    @Before fun start() { Backend.start(); Session.holdStoreCode("en") }
    @After fun stop() { Backend.stop(); stopKoin(); Session.holdStoreCode(null); Session.holdAuth(null); Session.setDeliveryInformation(null); StartApp.clearComposeDispatch() }

    /** Each item row's quantity picker, in the cart's order. */
    private fun pickers(view: View): List<DcaQuantityPicker> = when (view) {
        is DcaQuantityPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun raisingAQuantityAndTakingAnItemToZeroChangeTheCartThatTheTabShows() {
        val cart = GlobalContext.get().get<CartService>()
        runBlocking {
            assertTrue(GlobalContext.get().get<AccountRepository>().refreshAuth() is DcaResult.Success)
            cart.setSelectedBranch(GlobalContext.get().get<CartApi>().searchBranches(SearchBranchRequest(10, 0)).items!!.first())
            assertTrue(cart.addCartItem("Chicken Burger", "BURGER-CHICKEN", 1, null, 24.0, "1", null) is DcaResult.Success)
            assertTrue(cart.addCartItem("Cola", "DRINK-COLA", 1, null, 8.0, "1", null) is DcaResult.Success)
        }
        Session.setDeliveryInformation(DeliveryInformation(Date(), DeliveryType.SELF_PICKUP.code, "NOW"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.navigationController!!.selectTab(NavigationHandler.HomeTab.CART.ordinal)
        val screen = home.window.decorView
        StartApp.settle(screen)
        assertTrue(StartApp.texts(screen).containsAll(listOf("Chicken Burger", "Cola")))

        // The burger's + and the cola's -
        pickers(screen)[0].binding.image2.performClick()
        StartApp.waitFor { StartApp.texts(screen).takeIf { "AED 48.00" in it } }
        pickers(screen)[1].binding.image3.performClick()
        StartApp.waitFor { StartApp.texts(screen).takeIf { "Cola" !in it } }

        val items = runBlocking { cart.getCart() as DcaResult.Success }.data?.items
        assertEquals(listOf("BURGER-CHICKEN" to 2), items?.map { it.sku to it.qty?.toInt() })
    }
}
