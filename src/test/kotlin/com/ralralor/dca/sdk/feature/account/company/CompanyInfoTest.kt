package com.ralralor.dca.sdk.feature.account.company

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.StartApp
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import checkout.GuestHome
import com.ralralor.dca.sdk.feature.account.AccountFixture
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Company info from the home's restaurant card: the branch's address, hours and contacts; its View map shows the branches on the map. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CompanyInfoTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    private fun shows(text: String) = compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theRestaurantCardOpensTheBranchsInfoAndItsMap() {
        val home = GuestHome.open(HomeTab.DISCOVER)
        StartApp.click(home.window.decorView, "Ratings")
        val info = next(home)
        shows("+97140000001")
        listOf("Marina Walk 1", "Call us Marina").forEach { compose.onNodeWithText(it).assertExists() }

        compose.onNodeWithText("View map").performClick()
        val map = next(info)
        // Its map marks each branch, as the company info's map (still open under it) does.
        compose.waitUntil(20000) { compose.onAllNodesWithText("Downtown").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("Our branches").assertExists()
    }
}
