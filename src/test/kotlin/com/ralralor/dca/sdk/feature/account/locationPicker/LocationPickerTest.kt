package com.ralralor.dca.sdk.feature.account.locationPicker

import android.view.KeyEvent
import android.view.View
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.Checkout
import checkout.GuestHome
import com.ralralor.dca.sdk.feature.account.branch.BranchActivity
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.payment.StepperPaymentFragment
import signin.Customer

/** The location picker that the cart's delivery row opens, and the branch list that its "Choose another branch" opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class LocationPickerTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun aBranchChosenFromTheCartsDeliveryRowTakesTheBasketsPlaceOnceTheBasketIsCleared() {
        val home = StartApp.start()
        Checkout.cart(home)
        val picker = Checkout.picker(home)
        // Pick up is preselected: Confirm reads its word all the same
        assertTrue(StartApp.texts(picker.requireView()).containsAll(listOf("Marina", "Choose another branch", "Confirm")))

        // The branch list: its search narrows it, and the branch tapped goes back to the picker
        StartApp.click(picker.requireView(), "Choose another branch")
        val (request, list) = Checkout.opened(home, BranchActivity::class.java)
        Checkout.shows(list, "Marina", "Downtown")
        Checkout.type(list, 0, "down")
        StartApp.waitFor { Checkout.frame(list); Checkout.texts(list).takeIf { "Marina" !in it } }
        Checkout.tap(list, "Downtown")
        Checkout.returns(home, request, list)
        GuestHome.shows(picker.requireView(), "Downtown")

        // Its Confirm asks to clear the basket, which is at Marina; once cleared, Confirm takes Downtown
        StartApp.click(picker.requireView(), "Confirm")
        val sheet = StartApp.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Clear basket" in StartApp.texts(it.window!!.decorView) } }
        StartApp.click(sheet.window!!.decorView, "Clear basket")
        StartApp.settle(picker.requireView())
        StartApp.click(picker.requireView(), "Confirm")
        // The home shows Downtown's menu, and the cart tab lists nothing from before
        GuestHome.shows(home.window.decorView, "Downtown")
        StartApp.waitFor { home.window.decorView.findViewById<View>(app.R.id.action_cart) }.performClick()
        GuestHome.shows(home.window.decorView, "Your basket is empty")
        assertEquals(emptyList<String>(), StartApp.views(home.window.decorView, DcaCartList::class.java).flatMap { StartApp.texts(it) })
    }

    @Test
    fun backClosesThePickerOfABasketWhoseBranchIsChosen() {
        val home = StartApp.start()
        Checkout.cart(home)
        val picker = Checkout.picker(home)
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { picker.requireDialog().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        StartApp.settle(home.window.decorView)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && "Confirm" in StartApp.texts(it.window!!.decorView) })
    }

    @Test
    fun aBasketPaidByStoreCreditStillAsksToBeClearedBeforeAnotherBranchTakesIt() {
        val home = StartApp.start()
        StartApp.signIn()
        StartApp.drawer(home, "Discover")
        Checkout.cart(home)
        // Sara's store credit, turned on at payment, leaves nothing to pay for the burger
        val steps = Checkout.checkout(home)
        StartApp.waitFor { Checkout.frame(steps); steps.supportFragmentManager.fragments.lastOrNull() as? StepperPickupPointFragment }
        Checkout.tap(steps, "Confirm")
        Checkout.shows(steps, "Cash on delivery")
        val payment = steps.supportFragmentManager.fragments.last() as StepperPaymentFragment
        payment.binding.storeCredit.binding.toggle.performClick()
        StartApp.waitFor { payment.viewModel.getCurrentCart()?.useStoreCredit?.takeIf { it } }
        steps.finish()

        // Back at the cart, the picker's Confirm for Downtown asks to clear the basket, which is at Marina
        val picker = Checkout.picker(home)
        StartApp.click(picker.requireView(), "Choose another branch")
        val (request, list) = Checkout.opened(home, BranchActivity::class.java)
        Checkout.tap(list, "Downtown")
        Checkout.returns(home, request, list)
        StartApp.click(picker.requireView(), "Confirm")
        StartApp.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Clear basket" in StartApp.texts(it.window!!.decorView) } }
    }
}
