package com.ralralor.dca.sdk.feature.account.orders

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.R
import app.StartApp
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Rating an order from the orders tab: each of its branch's review areas scored, a comment, and the sent rating makes the order's action an edit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class RateOrderTest : AccountFixture() {
    @Test
    fun aRatingIsSentAndTheOrderOffersToEditIt() {
        signIn()
        val home = home(HomeTab.ORDERS.ordinal)
        StartApp.settle(home.window.decorView)
        StartApp.click(home.window.decorView, "Rate order")
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && StartApp.find(it.window!!.decorView, "5") != null } }.window!!.decorView

        views(sheet).filter { it.text.toString() == "4" }.forEach { it.performClick() }
        views(sheet).filterIsInstance<EditText>().single().setText("Hot and quick")
        StartApp.click(sheet, RuntimeEnvironment.getApplication().getString(R.string.rateInputHint))

        StartApp.settle(home.window.decorView)
        // The rated order offers its review for editing once the orders are opened again.
        val again = home(HomeTab.ORDERS.ordinal)
        StartApp.settle(again.window.decorView)
        assertEquals(listOf("Rate order", "Edit review"), texts(again).filter { it == "Rate order" || it == "Edit review" }.sorted().reversed())
    }

    private fun views(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> emptyList()
    }
}
