package com.ralralor.dca.sdk.feature.account.notification

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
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

/** Notifications from the settings list: the customer's SMS and push are on and email off; switching email on saves it. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class NotificationPreferencesTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    // A frame for what the backend's answer changed, then the main looper's posts (the answer itself)
    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    private fun switch(title: String) = compose.onAllNodes(isToggleable())[listOf("SMS", "Push notifications", "Email").indexOf(title)]

    @Test
    fun switchingEmailOnIsSaved() {
        signIn()
        val home = home(HomeTab.SETTINGS.ordinal)
        compose.waitUntil(20000) { compose.onAllNodesWithText("Notifications").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Notifications").performClick()
        val screen = open(waitFor { shadowOf(home).nextStartedActivity })
        switch("SMS").assertIsOn()
        switch("Email").assertIsOff()

        switch("Email").performClick()
        waitFor { texts(screen).find { it == "Your notification preferences are saved" } }
        switch("Email").assertIsOn()
    }
}
