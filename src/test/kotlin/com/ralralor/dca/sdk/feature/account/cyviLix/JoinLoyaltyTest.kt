package com.ralralor.dca.sdk.feature.account.cyviLix

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.R
import app.StartApp
import app.ordering.OrderingApplication
import app.res.TextIds
import com.ralralor.dca.core.model.Session
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import loyalty.LoyaltyMember
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The loyalty home's join alert: a signed-in customer outside the program joins it through the join sheet. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class JoinLoyaltyTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After fun signOut() = LoyaltyMember.signOut()

    @Test
    fun theJoinAlertsSheetMakesTheCustomerAMember() {
        LoyaltyMember.signIn(phone = "971500000002")
        val home = LoyaltyMember.openHome()
        StartApp.click(home.window.decorView, home.getString(R.string.loyalty_home))
        val join = home.getString(R.string.label_join_loyalty_alert)
        compose.waitUntil(20000) { compose.onAllNodesWithText(join).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(join).performClick()

        val button = home.getString(TextIds.textLf2).uppercase()
        compose.waitUntil(20000) { compose.onAllNodesWithText(button).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(button).performClick()

        // The consent saved, the sheet closes and the page shows the member's points and tier points
        compose.waitUntil(20000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Session.isUserJoinedLoyalty() }
        compose.waitUntil(20000) { compose.onAllNodesWithText(button).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText(home.getString(R.string.tier_points_label)).assertExists()
    }
}
