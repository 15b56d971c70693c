package com.ralralor.dca.sdk.feature.account.localization.language

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's language card: the country's two languages, and Arabic chosen: the home opens again in the Arabic store. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class LanguageSettingsTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    // A frame for what the backend's answer changed, then the main looper's posts (the answer itself)
    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    @Test
    fun arabicIsChosenFromTheDrawer() {
        signIn()
        val home = home(HomeTab.SETTINGS.ordinal)
        assertEquals("en", drawer(home).dcaLanguageTitle)
        drawer(home).binding.cardSecond.performClick()
        val intent = waitFor { shadowOf(home).nextStartedActivity }
        val language = open(intent)
        compose.waitUntil(20000) { compose.onAllNodesWithText("العربية").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("English").assertExists()

        compose.onNodeWithText("العربية").performClick()
        compose.onNodeWithText("Submit").performClick()
        waitFor { language.isFinishing.takeIf { it } }
        shadowOf(home).receiveResult(intent, shadowOf(language).resultCode, shadowOf(language).resultIntent)
        assertEquals("ar", drawer(next(home)).dcaLanguageTitle)
    }
}
