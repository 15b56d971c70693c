package com.ralralor.dca.sdk.feature.account.orders.reOrder

import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.Session
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Reorder from the drawer's Orders: the newest order's items, all chosen, go into the basket, and the home shows the cart tab with them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ReOrderTest {
    @Before fun start() { Backend.start() }
    @After fun stop() { GuestHome.close(); Session.updateCustomerInformation(null) }

    @Test
    fun aReorderFillsTheCartWithTheOrdersItems() {
        StartApp.start()
        val home = StartApp.signIn()
        StartApp.drawer(home, "Orders")
        GuestHome.shows(home.window.decorView, "Reorder")
        StartApp.click(home.window.decorView, "Reorder")
        val request = StartApp.waitFor { shadowOf(home).nextStartedActivityForResult }
        val reorder = StartApp.open(request.intent)
        GuestHome.shows(reorder.window.decorView, "Orange Juice")
        GuestHome.shows(reorder.window.decorView, "Chicken Burger")

        StartApp.click(reorder.window.decorView, "Add to basket")
        StartApp.waitFor { reorder.isFinishing.takeIf { it } }
        shadowOf(home).receiveResult(request.intent, shadowOf(reorder).resultCode, shadowOf(reorder).resultIntent)
        StartApp.waitFor { StartApp.texts(home.window.decorView).takeIf { it.containsAll(listOf("Chicken Burger", "Orange Juice", "AED 36.00")) } }
    }

    @Test
    fun unselectAllLeavesNoItemChosen() {
        StartApp.start()
        val home = StartApp.signIn()
        StartApp.drawer(home, "Orders")
        StartApp.click(home.window.decorView, "Reorder")
        val reorder = StartApp.open(StartApp.waitFor { shadowOf(home).nextStartedActivityForResult }.intent)
        fun boxes(view: View): List<CheckBox> = if (view is CheckBox) listOf(view) else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { boxes(group.getChildAt(it)) } }.orEmpty()
        fun unselectAll(): List<Boolean> {
            StartApp.click(reorder.window.decorView, "Unselect all")
            val list = reorder.findViewById<RecyclerView>(app.R.id.itemList)
            StartApp.waitFor { list.takeIf { !it.isAnimating && it.childCount == 1 } }
            StartApp.settle(list)
            return boxes(list).map { it.isChecked }
        }
        assertEquals(listOf(false, false), unselectAll())
        boxes(reorder.window.decorView).first().performClick()
        assertEquals(listOf(false, false), unselectAll())
    }
}
