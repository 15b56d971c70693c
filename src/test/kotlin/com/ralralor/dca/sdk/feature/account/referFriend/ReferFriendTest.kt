package com.ralralor.dca.sdk.feature.account.referFriend

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import app.StartApp
import app.ordering.OrderingApplication
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import loyalty.LoyaltyMember
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The loyalty home's earn-points item Refer a friend: the member's referral link, shared by SMS. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ReferFriendTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun signIn() = LoyaltyMember.signIn()
    @After fun signOut() = LoyaltyMember.signOut()

    @Test
    fun theReferAFriendItemSharesTheMembersReferralLink() {
        val home = LoyaltyMember.openHome()
        StartApp.click(home.window.decorView, home.getString(app.R.string.loyalty_home))
        compose.waitUntil(20000) { compose.onAllNodesWithText("Refer a friend").fetchSemanticsNodes().isNotEmpty() }
        // The earn-points row lies below the fold of the page's scrolling view: its item's own click action, as a tap on it
        compose.onNodeWithText("Refer a friend").performSemanticsAction(SemanticsActions.OnClick)

        val refer = Robolectric.buildActivity(ReferFriendActivity::class.java, StartApp.waitFor { shadowOf(home).nextStartedActivity }).setup().get()
        val link = "https://localhost/join/"
        compose.waitUntil(20000) { compose.onAllNodesWithText(link, substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(refer.getString(app.R.string.sms)).performClick()
        val sms = StartApp.waitFor { shadowOf(refer).nextStartedActivity }.getStringExtra("sms_body")!!
        assertTrue(sms, sms.contains(link) && sms.endsWith("/RL-1001"))
    }
}
