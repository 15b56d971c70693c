package com.ralralor.dca.sdk.feature.account.stepper

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.StartApp
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The brand stepper from the settings list: the store's brands, one chosen, then the branches of that brand. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class BrandStepperTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    // A frame first: the branch list reaches the screen through a flow that Compose collects on the rule's dispatcher, which
    // waitForIdle alone leaves unrun when the backend answers after the last frame
    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    @Test
    fun theChosenBrandsBranchesAreListed() {
        signIn(phone = null)
        val home = home(HomeTab.SETTINGS.ordinal)
        compose.waitUntil(20000) { compose.onAllNodesWithText("Language").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Language").performClick()
        val stepper = next(home)

        waitFor { texts(stepper).takeIf { "Pizza Corner" in it } }
        StartApp.click(stepper.window.decorView, "Burger House")
        StartApp.click(stepper.window.decorView, "Continue")

        waitFor { compose.onAllNodesWithText("Marina").fetchSemanticsNodes().isNotEmpty().takeIf { it } }
        assertTrue(compose.onAllNodesWithText("Downtown").fetchSemanticsNodes().isEmpty())
    }
}
