package com.ralralor.dca.sdk.feature.checkout.rewards

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import app.StartApp
import app.account.api.AccountApi
import app.account.api.CartService
import app.navigation.NavigationHandler
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import java.lang.ref.WeakReference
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
import org.robolectric.shadows.ShadowToast

/** Discounts & rewards: a coupon code typed in, refused when wrong, applied to the cart and taken off, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class DiscountAndRewardTest {
    private val cart get() = GlobalContext.get().get<CartService>()

    @Before fun start() {
        Backend.start(); Session.holdStoreCode("en")
        runBlocking {
            assertTrue(GlobalContext.get().get<AccountApi>().refreshAuth() is DcaResult.Success)
            assertTrue(cart.addCartItem("Chicken Burger", "BURGER-CHICKEN", 1, null, 24.0, "1", null) is DcaResult.Success)
        }
    }
    @After fun stop() = GuestHome.close()

    private fun couponOfTheCart() = runBlocking { cart.getCart() as DcaResult.Success }.data?.couponCode

    private fun open(): Pair<DiscountAndRewardFragment, View> {
        var intent: Intent? = null
        NavigationHandler(WeakReference(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())).openDiscountAndReward { intent = it }
        val screen = Robolectric.buildActivity(DiscountAndRewardActivity::class.java, intent).setup().get()
        return StartApp.waitFor { screen.supportFragmentManager.fragments.filterIsInstance<DiscountAndRewardFragment>().firstOrNull()?.takeIf { it.isResumed } } to
            screen.window.decorView
    }

    /** The row of [list] that shows [text]. */
    private fun rowOf(list: View, text: String): View {
        var row = StartApp.find(list, text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    @Test
    fun aWrongCodeIsRefusedAndTheOffersCodeIsAppliedThenTakenOff() {
        val (fragment, view) = open()

        fragment.binding.input.setDcaText("WRONG1")
        fragment.binding.actionTextViewApply.performClick()
        // The backend's refusal, as the screen reports it
        val refusal = StartApp.waitFor { ShadowToast.getTextOfLatestToast()?.toString() }
        assertEquals("The coupon code WRONG1 is not valid", refusal)
        assertEquals(null, couponOfTheCart())

        fragment.binding.input.setDcaText("SAVE10")
        fragment.binding.actionTextViewApply.performClick()
        // The applied code shows among the discounts; its action takes it off the cart
        GuestHome.shows(view, "Discount (SAVE10)")
        assertEquals("SAVE10", couponOfTheCart())
        StartApp.click(fragment.binding.discountList, "Apply")
        StartApp.waitFor { StartApp.texts(view).takeIf { "Discount (SAVE10)" !in it } }
        assertEquals(null, couponOfTheCart())
    }

    @Test
    fun aSignedInCustomersLoyaltyRewardIsUsedOnTheCartThenTakenOff() {
        runBlocking { assertTrue(GlobalContext.get().get<AccountApi>().login("971500000001", "Secret123!") is DcaResult.Success) }
        val (fragment, _) = open()
        GuestHome.shows(fragment.binding.couponList, "Free cola")
        StartApp.click(rowOf(fragment.binding.couponList, "Free cola"), "Apply")
        // The reward, used, takes its value off the cart and offers to be removed, which takes it off again
        StartApp.waitFor { "Remove".takeIf { it in StartApp.texts(rowOf(fragment.binding.couponList, "Free cola")) } }
        assertEquals(-8.0, rewardOfTheCart())
        StartApp.click(rowOf(fragment.binding.couponList, "Free cola"), "Remove")
        StartApp.waitFor { "Apply".takeIf { it in StartApp.texts(rowOf(fragment.binding.couponList, "Free cola")) } }
        assertEquals(null, rewardOfTheCart())
    }

    private fun rewardOfTheCart() =
        runBlocking { cart.getCart() as DcaResult.Success }.data?.paymentSummaries?.find { it.code == "ls_loyalty_campaign_discount" }?.value
}
