package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.StartApp
import app.ui.binding.ProductCardBinding5
import com.google.android.material.card.MaterialCardView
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
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home's product cards change the cart: a card's minus lowers its quantity in the cart, and the home says the cart is updated. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1600dp")
class HomeCartUpdateTest : AccountFixture() {
    private val cart get() = GlobalContext.get().get<CartService>()

    @Test
    fun aCardsMinusLowersTheQuantityInTheCart() {
        signIn(phone = null)
        runBlocking {
            val branch = GlobalContext.get().get<CartApi>().searchBranches(SearchBranchRequest(10, 0)).items!!.first()
            cart.setSelectedBranchId(branch.id.toString())
            cart.setSelectedBranch(branch)
            assertTrue(cart.addCartItem("Cola", "DRINK-COLA", 2, null, 0.0, "1", null) is DcaResult.Success)
        }
        Session.setDeliveryInformation(DeliveryInformation(Date(), DeliveryType.SELF_PICKUP.code, "NOW"))
        val home = home(HomeTab.DISCOVER.ordinal)
        // The cola's card shows the cart's 2 in its stepper
        val card = waitFor {
            views(home.window.decorView).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                .firstOrNull { it is MaterialCardView && "Cola" in StartApp.texts(it) && "2" in StartApp.texts(it) }
        }

        ProductCardBinding5.bind(card).imageViewDecrease.performClick()
        waitFor { texts(home).takeIf { home.getString(app.R.string.cartUpdatedMessage) in it } }
        assertEquals(listOf(1), runBlocking { (cart.getCart() as DcaResult.Success).data?.items?.map { it.qty?.toInt() } })
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
