package com.ralralor.dca.sdk.feature.account.como

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.StartApp
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import app.resources2.ResourceIds
import com.ralralor.dca.sdk.feature.account.como.loyaltyPoints.ComoLoyaltyPointsActivity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import loyalty.LoyaltyMember
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings list's loyalty points row: a member of the external loyalty program sees what they have spent, their points' value and the next tier. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ComoLoyaltyPointsTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After fun signOut() = LoyaltyMember.signOut()

    @Test
    fun theLoyaltyPointsRowShowsTheSpendThePointsValueAndTheNextTier() {
        LoyaltyMember.signIn("en")
        val home = LoyaltyMember.openHome(HomeTab.SETTINGS)
        val row = home.getString(ResourceIds.loyaltyPoints)
        compose.waitUntil(20000) { compose.onAllNodesWithText(row).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(row).performClick()

        val points = Robolectric.buildActivity(ComoLoyaltyPointsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val texts = StartApp.waitFor { StartApp.texts(points.window.decorView).takeIf { shown -> shown.any { "Gold" in it } } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Spend 200.00 more to reach Gold", "AED 12.00")))
    }
}
