package com.ralralor.dca.sdk.feature.account.localization.country

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.StartApp
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.AccountFixture
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The drawer's country card, then the localization hub's Country row: Saudi Arabia chosen, the home opens again in the Saudi store, its prices in riyals. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1600dp")
class CountrySettingsTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    @Test
    fun saudiArabiaIsChosenFromTheDrawer() {
        signIn()
        loadStoreConfigs()
        val home = home(HomeTab.SETTINGS.ordinal)
        assertEquals("AE", drawer(home).dcaCountryTitle)
        drawer(home).binding.cardFirst.performClick()
        val hub = next(home)
        compose.waitUntil(20000) { compose.onAllNodesWithText("Country").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Country").performClick()
        val country = next(hub)
        compose.waitUntil(20000) { compose.onAllNodesWithText("Saudi Arabia").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("United Arab Emirates").assertExists()

        compose.onNodeWithText("Saudi Arabia").performClick()
        compose.onNodeWithText("Submit").performClick()
        val again = next(country)
        assertEquals("sa_en", Session.provideStoreCode())
        assertEquals("SA", drawer(again).dcaCountryTitle)
        // The switch cleared the order type: the customer picks up at the branch on offer, and the catalogue reads in riyals
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView }
        StartApp.click(sheet, "Pick up")
        StartApp.settle(sheet)
        StartApp.click(sheet, "Confirm")
        StartApp.settle(again.window.decorView)
        assertTrue(texts(again).toString(), texts(again).containsAll(listOf("Classic Burger", "SAR 30.00")))
    }
}
