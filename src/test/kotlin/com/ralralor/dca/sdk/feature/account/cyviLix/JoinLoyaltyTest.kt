package com.ralralor.dca.sdk.feature.account.cyviLix

import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.core.model.Session
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signin.Customer

/** The loyalty home's join alert: a signed-in customer outside the program joins it through the join sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class JoinLoyaltyTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun theJoinAlertsSheetReadsItsConsentAndMakesTheCustomerAMember() {
        val home = Customer.start("971500000002")
        StartApp.drawer(home, "Loyalty")
        // The tier card under the join alert asks a non-member to earn, not to reach a "Guest" tier
        Customer.shows(home, "Earn points to unlock rewards")
        StartApp.tap(home, "Join our loyalty programme to start earning points")

        // The sheet's consent switch and its button read their words
        Customer.shows(home, "Yes, I want to join the loyalty program")
        StartApp.tap(home, "JOIN NOW")

        // The consent saved, the sheet closes and the page shows the member's tier points
        Customer.shows(home, "Tier points")
        assertTrue(Session.isUserJoinedLoyalty())
    }
}
