package com.ralralor.dca.sdk.feature.account.cyviLix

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

/** The drawer's Loyalty item: the loyalty home shows a member their points, their tier and the tier their points reach for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class CyviLixTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun theDrawersLoyaltyItemShowsTheMembersPointsAndTheNextTier() {
        val home = Customer.start()
        StartApp.drawer(home, "Loyalty")
        listOf("120", "Ralralor points", "Silver", "300/499", "199 points to Gold").forEach { Customer.shows(home, it) }
    }
}
