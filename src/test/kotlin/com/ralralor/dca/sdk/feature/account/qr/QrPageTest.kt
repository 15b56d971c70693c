/*
 * Signs the customer in and opens Loyalty ID from the loyalty drawer, then checks the next
 * screen's texts.
 */
package com.ralralor.dca.sdk.feature.account.qr

import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signin.Customer

/** The loyalty home's Loyalty ID: the member's code page shows their identification code and points. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class QrPageTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun theLoyaltyIdButtonShowsTheMembersCodeAndPoints() {
        val home = Customer.start()
        StartApp.drawer(home, "Loyalty")
        StartApp.tap(home, "Loyalty ID")

        val qr = Customer.next(home)
        // The points line is built from the loyaltyPoints string resource formatted with "120", so
        // it matches under the ar qualifier as well.
        listOf("LOY-1", qr.getString(app.R.string.loyaltyPoints, "120")).forEach { Customer.shows(qr, it) }
    }
}
