package com.ralralor.dca.sdk.feature.account.tiers

import android.view.View
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.R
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

/** The loyalty profile's tier card: its action lists the program's tiers with their point ranges and benefits. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class TiersTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun signIn() = LoyaltyMember.signIn()
    @After fun signOut() = LoyaltyMember.signOut()

    @Test
    fun theTierCardsActionListsTheTiersAndTheirBenefits() {
        val home = LoyaltyMember.openHome()
        home.findViewById<View>(R.id.drawerCardThird).performClick()
        val action = home.getString(R.string.loyalty_action_text)
        compose.waitUntil(20000) { compose.onAllNodesWithText("300").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(action).performClick()

        Robolectric.buildActivity(TiersActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        compose.waitUntil(20000) { compose.onAllNodesWithText("A free drink on your birthday").fetchSemanticsNodes().isNotEmpty() }
        listOf("1 point for each AED spent", "1.5 points for each AED spent").forEach { compose.onNodeWithText(it).assertExists() }
    }
}
