package com.ralralor.dca.sdk.feature.account.qr

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.R
import app.StartApp
import app.ordering.OrderingApplication
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import loyalty.LoyaltyMember
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The loyalty home's Loyalty ID button: the member QR page shows the member's identification code and points. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class QrPageTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun signIn() = LoyaltyMember.signIn()
    @After fun signOut() = LoyaltyMember.signOut()

    @Test
    fun theLoyaltyIdButtonShowsTheMembersCodeAndPoints() {
        val home = LoyaltyMember.openHome()
        StartApp.click(home.window.decorView, home.getString(R.string.loyalty_home))
        val button = home.getString(R.string.label_loyalty_id)
        compose.waitUntil(20000) { compose.onAllNodesWithText(button).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(button).performClick()

        Robolectric.buildActivity(QrPageActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        compose.waitUntil(20000) { compose.onAllNodesWithText("LOY-1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(home.getString(R.string.loyaltyPoints, "120")).assertExists()
    }
}
