package com.ralralor.dca.sdk.feature.account.orders

import android.content.Intent
import android.widget.TextView
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's Orders: the signed-in customer's two past orders are listed, and the delivered one opens with its items, options, progress and totals, and its Contact support dials the support number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class MyOrdersTest {
    @Before fun start() { Backend.start() }
    @After fun stop() { GuestHome.close(); Session.updateCustomerInformation(null) }

    @Test
    fun theOrdersListTwoOrdersAndTheDeliveredOneOpensWithItsItemsOptionsAndTotals() {
        StartApp.start()
        val home = StartApp.signIn()
        StartApp.drawer(home, "Orders")
        // The tab shows its orders once the backend's answer arrives
        val shown = StartApp.waitFor { StartApp.texts(home.window.decorView).takeIf { list -> list.count { it.startsWith("Order #R") } == 2 } }
        assertTrue(shown.toString(), shown.containsAll(listOf("Past orders", "Picked up", "Delivered")))

        // The delivered order is the older one, listed last
        StartApp.views(home.window.decorView, TextView::class.java).last { it.text == "View details" }.performClick()
        val detail = StartApp.open(StartApp.waitFor { shadowOf(home).nextStartedActivity }).window.decorView
        val texts = StartApp.waitFor { StartApp.texts(detail).takeIf { it.containsAll(listOf("Classic Burger", "Cola", "Total")) } }
        // Its heading greets the customer, its arrival is expected, its options read with their values, each amount shows once
        assertTrue(texts.toString(), texts.containsAll(listOf("Thank you, Sara!\nHere is how your order is going.", "Size", "2 x Large (AED 12.00)", "AED 95.00")))
        assertTrue(texts.toString(), texts.any { it.matches(Regex("Expected \\d+ \\w+ - .+")) })
        assertEquals(texts.toString(), listOf(1, 1), listOf("Subtotal", "Delivery fee").map { label -> texts.count { it == label } })

        // Its Contact support opens customer service, which shows the support number and dials it
        StartApp.click(detail, "Contact support")
        val service = StartApp.open(StartApp.waitFor { shadowOf(home).nextStartedActivity })
        StartApp.tap(service, "Call 800 555 0100")
        val dial = StartApp.waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:800 555 0100"), listOf(dial.action, dial.data.toString()))
    }

    @Test
    fun ordersWhoseStagesCarryNoNoteAreListed() {
        Backend.leaveOutStageNotes()
        StartApp.start()
        val home = StartApp.signIn()
        StartApp.drawer(home, "Orders")
        StartApp.waitFor { StartApp.texts(home.window.decorView).takeIf { list -> list.count { it.startsWith("Order #R") } == 2 } }
    }
}
