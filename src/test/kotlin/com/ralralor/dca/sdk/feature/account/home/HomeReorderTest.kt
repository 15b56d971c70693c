package com.ralralor.dca.sdk.feature.account.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.StartApp
import app.account.api.CartService
import app.checkout5.DeliveryType
import app.navigation.NavigationHandler.HomeTab
import app.network.api.CartApi
import app.ordering.OrderingApplication
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.AccountFixture
import com.ralralor.dca.sdk.model.request.checkout.SearchBranchRequest
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Reorder from the home: a customer's delivered orders show on the home; reordering one puts its items back in the cart, says so and opens the cart tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1600dp")
class HomeReorderTest : AccountFixture() {
    private val cart get() = GlobalContext.get().get<CartService>()

    @Test
    fun reorderingADeliveredOrderFillsTheCart() {
        signIn()
        runBlocking {
            val branch = GlobalContext.get().get<CartApi>().searchBranches(SearchBranchRequest(10, 0)).items!!.first()
            cart.setSelectedBranchId(branch.id.toString())
            cart.setSelectedBranch(branch)
        }
        Session.setDeliveryInformation(DeliveryInformation(Date(), DeliveryType.SELF_PICKUP.code, "NOW"))
        val home = home(HomeTab.DISCOVER.ordinal)
        // The newest delivered order: a chicken burger and an orange juice
        val orders = waitFor { views(home.window.decorView).filterIsInstance<DcaHorizontalOrderList>().firstOrNull { it.isShown && it.binding.recyclerView.childCount > 0 } }

        // The sign-in's welcome snackbar times out first: a message shown while another is on screen
        // waits for its dismissal, held only weakly, and a collection in between loses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        orders.binding.recyclerView.getChildAt(0).performClick()
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView?.takeIf { home.getString(app.R.string.reorder_message) in StartApp.texts(it) } }
        StartApp.click(sheet, home.getString(app.R.string.yes))
        val shown = waitFor { texts(home).takeIf { home.getString(app.R.string.addedToCartMessage) in it } }

        // The cart tab lists the order's items
        assertTrue(shown.containsAll(listOf("Chicken Burger", "Orange Juice")))
        assertEquals(listOf("BURGER-CHICKEN", "DRINK-JUICE"), runBlocking { (cart.getCart() as DcaResult.Success).data?.items?.map { it.sku } })
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
