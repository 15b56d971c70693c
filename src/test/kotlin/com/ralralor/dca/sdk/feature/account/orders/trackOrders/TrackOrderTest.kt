/*
 * Opens Track orders from the drawer's Settings and submits an order number with a telephone
 * twice: first a number the telephone has no order for, then one it has. A toast carries the
 * refusal. The accepted order starts a detail screen from the track screen itself, whose texts are
 * awaited.
 */
package com.ralralor.dca.sdk.feature.account.orders.trackOrders

import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Track orders from the settings: a guest's order number and telephone open the order; a number that is no order of that telephone is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class TrackOrderTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun anOrderIsTrackedByNumberAndPhoneAndAWrongNumberIsRefused() {
        val home = StartApp.start()
        StartApp.drawer(home, "Settings")
        StartApp.tap(home, "Track orders")
        val track = StartApp.open(StartApp.waitFor { shadowOf(home).nextStartedActivity })

        // Fills the order number through its Compose semantics: the single node that takes text
        // and whose text includes the label "Order number". The telephone goes into the screen's
        // one EditText before Track order is tapped.
        fun track(number: String) {
            StartApp.nodes(track) { SemanticsActions.SetText in it.config &&
                "Order number" in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
                .single().config[SemanticsActions.SetText].action!!(AnnotatedString(number))
            StartApp.views(track.window.decorView, EditText::class.java).single().setText("971500000001")
            StartApp.tap(track, "Track order")
        }
        track("R999")
        // A refused number opens nothing; the test awaits the latest toast's text instead.
        assertEquals("No order R999 for this telephone", StartApp.waitFor { ShadowToast.getTextOfLatestToast() })

        track("R1004")
        // The detail is started by the track screen, not by home, so it is taken from track's
        // shadow.
        val detail = StartApp.open(StartApp.waitFor { shadowOf(track).nextStartedActivity }).window.decorView
        StartApp.waitFor { StartApp.texts(detail).takeIf { it.containsAll(listOf("R1004", "Classic Burger", "Cola")) } }
    }
}
