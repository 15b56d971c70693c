package com.ralralor.dca.sdk.feature.account.dorriRa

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

/** The drawer's account card: the loyalty profile shows a member their points, their tier with its tier points out of its top and the tier to reach, and punch cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class DorriRaTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun theDrawersAccountCardShowsThePointsTierPointsAndPunchCards() {
        val home = Customer.start()
        StartApp.drawer(home, "View your profile")
        listOf("Coffee card", "120", "Silver", "300/499", "199 points to Gold", "2/5").forEach { Customer.shows(home, it) }
    }
}
