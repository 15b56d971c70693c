/*
 * Opens the loyalty points screen from the home's "Loyalty points" row and reads it through the
 * view tree. Each test starts the backend first and closes the customer afterwards. The first test
 * waits until a text naming "Gold" appears, then checks the spend and value lines built with
 * String.format. The second signs in with another phone number. It reads the tiers card's footer
 * icons by the drawable resource that each was created from.
 */
package com.ralralor.dca.sdk.feature.account.como

import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.uipack.components.como.DcaComoTiersCardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.Customer

/** The settings list's loyalty points row: a member of the external loyalty program sees what they have spent, their points' value and the next tier. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class ComoLoyaltyPointsTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun theLoyaltyPointsRowShowsTheSpendThePointsValueAndTheNextTier() {
        val home = Customer.start()
        StartApp.tap(home, "Loyalty points")

        val points = Customer.next(home)
        // Amounts in the device language's digits
        val texts = StartApp.waitFor { StartApp.texts(points.window.decorView).takeIf { shown -> shown.any { "Gold" in it } } }
        // Passing texts.toString() as the message makes a failure print every text on screen; for
        // example, 200.0 is formatted to two decimals, "200.00", in the default locale.
        assertTrue(texts.toString(), texts.containsAll(listOf("Spend ${"%.2f".format(200.0)} more to reach Gold", "AED ${"%.2f".format(12.0)}")))
        // Each tier row is titled with its own tier
        StartApp.waitFor { StartApp.texts(points.window.decorView).takeIf { it.containsAll(listOf("Tier 1", "Tier 2")) } }
    }

    @Test
    fun aMemberPastTheThirdTierMarksTheSecondAndThirdTiersReached() {
        val home = Customer.start("971500000004")
        StartApp.tap(home, "Loyalty points")

        val points = Customer.next(home)
        // Waiting for "Tier 2" makes sure the tiers card is bound before its footer is read.
        StartApp.waitFor { StartApp.texts(points.window.decorView).takeIf { it.contains("Tier 2") } }
        // single() fails if the screen holds no tiers card or more than one.
        val footer = StartApp.views(points.window.decorView, DcaComoTiersCardView::class.java).single().binding.footer
        // An icon without a drawable maps to null. The expected list therefore says icons 2 and 3
        // show the reached mark and icon 4 shows nothing.
        assertEquals(listOf(app.R.drawable.ic_tier_reached, app.R.drawable.ic_tier_reached, null),
            listOf(footer.icon2, footer.icon3, footer.icon4).map { icon -> icon.drawable?.let { shadowOf(it).createdFromResId } })
    }
}
