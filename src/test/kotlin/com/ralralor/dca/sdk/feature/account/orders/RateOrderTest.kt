package com.ralralor.dca.sdk.feature.account.orders

import android.widget.EditText
import android.widget.TextView
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.Session
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Rating an order from the drawer's Orders: its branch's review areas scored or left unscored, a comment sent with Submit, and
 * the order rated; the branch's reviews then show the review, dated, and averages of the areas scored.
 */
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
        // The food scored, the service left unscored
        StartApp.views(sheet, TextView::class.java).first { it.text.toString() == "4" }.performClick()
        input.setText("Hot and quick")
        StartApp.click(sheet, "Submit")

        // The review is thanked for, and the rated order (the newest, listed first) no longer offers a rating: the other one does
        GuestHome.shows(home.window.decorView, "Thank you for your review")
        val rows = StartApp.texts(home.window.decorView).filter { it.startsWith("Order #R") || it == "Rate order" }
        assertEquals(listOf("Order #R1008", "Order #R1004", "Rate order"), rows)

        // The branch's reviews, from the home's restaurant card: the unscored area counts in no average, and the review is dated today
        StartApp.drawer(home, "Discover")
        StartApp.click(home.window.decorView, "4.5 (3 reviews)")
        GuestHome.shows(home.window.decorView, "Sara")
        val shown = StartApp.texts(home.window.decorView)
        val areas = listOf("Quality of food", "4.3", "Quality of service", "4.5", "Delivery", "4.5", "4.4", "/ 5", "(4 reviews)")
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, areas) >= 0)
        val today = LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.US))
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, listOf("Sara", today, "Hot and quick")) >= 0)
    }
}
