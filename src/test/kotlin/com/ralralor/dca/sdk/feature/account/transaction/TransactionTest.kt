package com.ralralor.dca.sdk.feature.account.transaction

import android.view.View
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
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

/** The loyalty profile's transactions row: the member's points ledger, what each of their orders earned. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class TransactionTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun signIn() = LoyaltyMember.signIn()
    @After fun signOut() = LoyaltyMember.signOut()

    @Test
    fun theTransactionsRowListsTheTwoTransactionsOfTheMembersOrders() {
        val home = LoyaltyMember.openHome()
        home.findViewById<View>(R.id.drawerCardThird).performClick()
        val row = home.getString(R.string.loyalty_transactions)
        compose.waitUntil(20000) { compose.onAllNodesWithText(row).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(row).performClick()

        Robolectric.buildActivity(TransactionActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // The member's two orders, each with the points it earned
        compose.waitUntil(20000) { compose.onAllNodes(hasText("Order R", substring = true)).fetchSemanticsNodes().size == 2 }
    }
}
