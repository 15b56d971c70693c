package com.ralralor.dca.sdk.feature.account.cyviLix

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawer's Loyalty item: the loyalty home shows a member their points and the tier their points reach for. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CyviLixTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun signIn() = LoyaltyMember.signIn()
    @After fun signOut() = LoyaltyMember.signOut()

    @Test
    fun theDrawersLoyaltyItemShowsTheMembersPointsAndTheNextTier() {
        val home = LoyaltyMember.openHome()
        StartApp.click(home.window.decorView, home.getString(app.R.string.loyalty_home))
        compose.waitUntil(20000) { compose.onAllNodesWithText("120").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Ralralor points").assertExists()
        compose.onNodeWithText("Gold").assertExists()
    }
}
