package com.ralralor.dca.sdk.feature.account.cards

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** My cards from the settings list: the customer's two saved cards, and the second one made the default. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class SavedCardsTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    override fun idle() = compose.waitForIdle()

    private fun radio(card: String) = compose.onAllNodes(isSelectable())[listOf("**** 4242", "**** 4444").indexOf(card)]

    @Test
    fun aSavedCardIsMadeTheDefault() {
        signIn()
        val home = home(HomeTab.SETTINGS.ordinal)
        compose.waitUntil(20000) { compose.onAllNodesWithText("My cards").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("My cards").performClick()
        open(waitFor { shadowOf(home).nextStartedActivity })
        compose.waitUntil(20000) { compose.onAllNodesWithText("**** 4444").fetchSemanticsNodes().isNotEmpty() }
        radio("**** 4242").assertIsSelected()

        // The card shows as the default once the backend has made it so.
        radio("**** 4444").performClick()
        compose.waitUntil(20000) { runCatching { radio("**** 4444").assertIsSelected() }.isSuccess }
        radio("**** 4242").assertIsNotSelected()
    }
}
