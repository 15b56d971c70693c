package com.ralralor.dca.sdk.feature.account.dorriRa

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawer's account card: the loyalty profile shows a member their points, tier points and punch cards. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class DorriRaTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun signIn() = LoyaltyMember.signIn()
    @After fun signOut() = LoyaltyMember.signOut()

    @Test
    fun theDrawersAccountCardShowsThePointsTierPointsAndPunchCards() {
        LoyaltyMember.openHome().findViewById<android.view.View>(R.id.drawerCardThird).performClick()
        compose.waitUntil(20000) { compose.onAllNodesWithText("Coffee card").fetchSemanticsNodes().isNotEmpty() }
        listOf("120", "300", "2/5").forEach { compose.onNodeWithText(it).assertExists() }
    }
}
