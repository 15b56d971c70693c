/*
 * Checks that the profile's See all tiers opens a screen listing three tier benefits, run under
 * Robolectric in an Arabic-locale 411x891dp configuration. Each test starts the backend first and
 * closes the customer session afterwards.
 */
package com.ralralor.dca.sdk.feature.account.tiers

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

/** The loyalty profile's tier card: its See all tiers lists the tiers and their benefits. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class TiersTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun theTierCardsActionListsTheTiersAndTheirBenefits() {
        val home = Customer.start()
        StartApp.drawer(home, "View your profile")
        StartApp.tap(home, "See all tiers")

        // The tiers screen is the activity that the home started from the tap, not the home
        // itself.
        val tiers = Customer.next(home)
        // Each benefit text must appear on that screen.
        listOf("A free drink on your birthday", "1 point for each AED spent", "1.5 points for each AED spent").forEach { Customer.shows(tiers, it) }
    }
}
