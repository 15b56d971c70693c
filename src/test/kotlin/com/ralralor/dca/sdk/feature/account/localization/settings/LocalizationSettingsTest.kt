package com.ralralor.dca.sdk.feature.account.localization.settings

import android.app.Activity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.core.model.Session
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

/** The localization hub from the drawer's country card: its Language and Country rows; Language opens the country's languages, and a choice closes the hub with the language's result. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class LocalizationSettingsTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    @Test
    fun theHubsLanguageRowSwitchesTheLanguageAndClosesTheHub() {
        signIn()
        loadStoreConfigs()
        val home = home(HomeTab.ORDERS.ordinal)
        drawer(home).binding.cardFirst.performClick()
        val hub = next(home)
        compose.waitUntil(20000) { compose.onAllNodesWithText("Language and country").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Country").assertExists()

        compose.onNodeWithText("Language").performClick()
        val intent = waitFor { shadowOf(hub).nextStartedActivity }
        val language = open(intent)
        compose.waitUntil(20000) { compose.onAllNodesWithText("العربية").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("العربية").performClick()
        compose.onNodeWithText("Submit").performClick()
        waitFor { language.isFinishing.takeIf { it } }
        shadowOf(hub).receiveResult(intent, shadowOf(language).resultCode, shadowOf(language).resultIntent)
        waitFor { hub.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(hub).resultCode)
        assertEquals("ar", Session.provideStore()?.language)
    }
}
