package com.ralralor.dca.sdk.feature.checkout.credit

import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.Session
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings' store-credit row: the signed-in customer's balance and its history, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class StoreCreditHistoryTest {
    @Before fun start() { Backend.start() }
    @After fun stop() { GuestHome.close(); Session.updateCustomerInformation(null) }

    @Test
    fun theStoreCreditRowShowsTheBalanceAndTheTransactionThatGaveIt() {
        StartApp.start()
        // The sign-in returns to the settings, where the row is
        val home = StartApp.signIn()
        StartApp.tap(home, "Ralralor store credit")
        val screen = StartApp.open(StartApp.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component!!.className == StoreCreditHistoryActivity::class.java.name } }).window.decorView
        GuestHome.shows(screen, "#1 - Welcome credit")
        GuestHome.shows(screen, "Ralralor Credit History")
        // The balance arrives by its own call
        val balance = StartApp.waitFor { StartApp.texts(screen).firstOrNull { it.startsWith("Balance:") } }
        assertTrue(balance, "40" in balance)
    }
}
