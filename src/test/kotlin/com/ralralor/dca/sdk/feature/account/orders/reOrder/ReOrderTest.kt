/*
 * Signs in, opens the drawer's Orders and starts Reorder for result, then checks the reorder
 * screen's basket, prices, selection and recycled rows. Screens are opened from the intents that
 * home starts. The reorder's result goes back to home through receiveResult, so the cart tab's
 * update depends on that hand-back. Most checks read texts, check boxes or paint flags from the
 * view tree, and the last test drives the item adapter's holders directly. Every test clears the
 * session's customer afterwards.
 */
package com.ralralor.dca.sdk.feature.account.orders.reOrder

import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.Session
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import app.order.items.CartItemAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // Taking the request, not just its intent, keeps what receiveResult needs later to deliver
        // the reorder's answer to home.
        val request = StartApp.waitFor { shadowOf(home).nextStartedActivityForResult }
        val reorder = StartApp.open(request.intent)
        GuestHome.shows(reorder.window.decorView, "Orange Juice")
        GuestHome.shows(reorder.window.decorView, "Chicken Burger")

        StartApp.click(reorder.window.decorView, "Add to basket")
        StartApp.waitFor { reorder.isFinishing.takeIf { it } }
        // The result is passed to home explicitly with the reorder's own code and intent. Without
        // this, home is never told of the basket and the cart tab would not change.
        shadowOf(home).receiveResult(request.intent, shadowOf(reorder).resultCode, shadowOf(reorder).resultIntent)
        StartApp.waitFor { StartApp.texts(home.window.decorView).takeIf { it.containsAll(listOf("Chicken Burger", "Orange Juice", "AED 36.00")) } }
    }

    @Test
    fun aDiscountedItemShowsItsPriceWithTheRegularOneStruckThrough() {
        StartApp.start()
        val home = StartApp.signIn()
        StartApp.drawer(home, "Orders")
        StartApp.click(home.window.decorView, "Reorder")
        val reorder = StartApp.open(StartApp.waitFor { shadowOf(home).nextStartedActivityForResult }.intent)
        // The chicken burger sells for 24.00, its regular 28.00 struck through beside it
        var row = StartApp.find(reorder.window.decorView, "Chicken Burger")!!
        // Climbs from the name's text view through its parents until one holds textC, the item's
        // row. The prices are then read from that row and not from another item's.
        while (row.findViewById<View>(app.R.id.textC) == null) row = row.parent as View
        assertEquals("AED 24.00", row.findViewById<TextView>(app.R.id.textC).text.toString())
        val struck = row.findViewById<TextView>(app.R.id.textD)
        assertEquals("AED 28.00", struck.text.toString())
        // The regular price counts as struck through only when the strike-through bit is set in
        // its paint flags.
        assertTrue(struck.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
    }

    @Test
    fun unselectAllLeavesNoItemChosen() {
        StartApp.start()
        val home = StartApp.signIn()
        StartApp.drawer(home, "Orders")
        StartApp.click(home.window.decorView, "Reorder")
        val reorder = StartApp.open(StartApp.waitFor { shadowOf(home).nextStartedActivityForResult }.intent)
        // Walks the tree depth first and collects every CheckBox in layout order. A view that is
        // neither a CheckBox nor a ViewGroup adds none.
        fun boxes(view: View): List<CheckBox> = if (view is CheckBox) listOf(view) else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { boxes(group.getChildAt(it)) } }.orEmpty()
        fun unselectAll(): List<Boolean> {
            StartApp.click(reorder.window.decorView, "Unselect all")
            val list = reorder.findViewById<RecyclerView>(app.R.id.itemList)
            // Waits until the list has stopped animating and holds a single child, so the boxes
            // are read after the click has taken effect.
            StartApp.waitFor { list.takeIf { !it.isAnimating && it.childCount == 1 } }
            StartApp.settle(list)
            return boxes(list).map { it.isChecked }
        }
        assertEquals(listOf(false, false), unselectAll())
        boxes(reorder.window.decorView).first().performClick()
        // Unselect all runs a second time after the first box was ticked by hand, so it must clear
        // a choice as well as leave an already clear list clear.
        assertEquals(listOf(false, false), unselectAll())
    }

    @Test
    fun aRecycledRowShowsOnlyItsOwnChoicesAndPrices() {
        StartApp.start()
        val home = StartApp.signIn()
        StartApp.drawer(home, "Orders")
        // The list binds a row's holder again to another item, as it does when it recycles one
        fun rebound(order: Int, first: String, then: String): Pair<View, View> {
            // getOrNull keeps the wait going until the order-th "Reorder" text exists. That text
            // view may have no click listener, so the loop climbs to the first parent that has
            // one.
            var button: View? = StartApp.waitFor { StartApp.views(home.window.decorView, TextView::class.java).filter { it.text.toString() == "Reorder" }.getOrNull(order) }
            while (!button!!.hasOnClickListeners()) button = button.parent as View
            button.performClick()
            val reorder = StartApp.open(StartApp.waitFor { shadowOf(home).nextStartedActivityForResult }.intent)
            // The item list's first child holds a nested RecyclerView, and its adapter is the
            // CartItemAdapter bound by hand below.
            val adapter = StartApp.views(reorder.findViewById<RecyclerView>(app.R.id.itemList).getChildAt(0), RecyclerView::class.java).single().adapter as CartItemAdapter
            // Creates one holder and binds it to each named item in turn. With two names, the
            // holder is reused from the first item for the second, as recycling does.
            fun bound(vararg names: String) = adapter.createViewHolder(FrameLayout(reorder), 0).apply { names.forEach { name -> adapter.bindViewHolder(this, adapter.items.indexOfFirst { it.text == name }) } }.itemView
            // Pairs the holder bound twice with one bound only to the last item, then finishes the
            // reorder so the next call opens a fresh one.
            return bound(first, then) to bound(then).also { reorder.finish() }
        }
        val (recycledJuice, juice) = rebound(0, "Chicken Burger", "Orange Juice")
        // Equal texts mean nothing from the burger's first binding stays on the juice's row.
        assertEquals(StartApp.texts(juice), StartApp.texts(recycledJuice))
        val (recycledCola, _) = rebound(1, "Classic Burger", "Cola")
        val choices = StartApp.views(recycledCola, RecyclerView::class.java).single().adapter!!
        // After the Classic Burger binding, the cola's nested choices list must empty; the wait
        // ends once its itemCount is zero.
        StartApp.waitFor { choices.takeIf { it.itemCount == 0 } }
        // The juice has gone out of stock since, so its row is dimmed; the burger's is not
        Backend.makeUnavailable("DRINK-JUICE")
        val (recycledBurger, burger) = rebound(0, "Orange Juice", "Chicken Burger")
        // Equal alpha means the burger's row does not keep the dimming of the juice it was first
        // bound to.
        assertEquals(burger.alpha, recycledBurger.alpha)
    }
}
