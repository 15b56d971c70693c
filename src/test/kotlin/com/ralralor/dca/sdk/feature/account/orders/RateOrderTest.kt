package com.ralralor.dca.sdk.feature.account.orders

import android.widget.EditText
import android.widget.TextView
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Rating an order from the drawer's Orders: each of its branch's review areas scored, a comment sent with Submit, and the order rated. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class RateOrderTest {
    @Before fun start() { Backend.start() }
    @After fun stop() { GuestHome.close(); Session.updateCustomerInformation(null) }

    @Test
    fun aRatingIsSubmittedFromTheOrdersSheet() {
        StartApp.start()
        val home = StartApp.signIn()
        StartApp.drawer(home, "Orders")
        GuestHome.shows(home.window.decorView, "Rate order")
        StartApp.click(home.window.decorView, "Rate order")
        val sheet = StartApp.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && StartApp.find(it.window!!.decorView, "5") != null } }.window!!.decorView

        // The comment's hint asks for more, and the button submits
        val input = StartApp.views(sheet, EditText::class.java).single()
        assertEquals("Tell us more (optional)", input.hint.toString())
        StartApp.views(sheet, TextView::class.java).filter { it.text.toString() == "4" }.forEach { it.performClick() }
        input.setText("Hot and quick")
        StartApp.click(sheet, "Submit")

        // The review is thanked for, and the rated order (the newest, listed first) no longer offers a rating: the other one does
        GuestHome.shows(home.window.decorView, "Thank you for your review")
        val rows = StartApp.texts(home.window.decorView).filter { it.startsWith("Order #R") || it == "Rate order" }
        assertEquals(listOf("Order #R1008", "Order #R1004", "Rate order"), rows)
    }
}
