/*
 * Checks that the profile's Loyalty transactions opens a screen listing the member's two orders.
 * The backend is started before each test and the customer session is closed after it.
 */
package com.ralralor.dca.sdk.feature.account.transaction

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

/** The loyalty profile's Loyalty transactions: the member's orders, each with the points it earned. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class TransactionTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun theTransactionsRowListsTheTwoTransactionsOfTheMembersOrders() {
        val home = Customer.start()
        StartApp.drawer(home, "View your profile")
        StartApp.tap(home, "Loyalty transactions")

        val transactions = Customer.next(home)
        // The block yields null unless exactly two nodes have a text beginning "Order R", so a
        // third or a missing order keeps the wait from ending.
        StartApp.waitFor { StartApp.nodes(transactions) { node -> Customer.texts(node).any { it.startsWith("Order R") } }.takeIf { it.size == 2 } }
    }
}
