package com.ralralor.dca.sdk.feature.account.localization.country

import android.app.Activity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.StartApp
import app.account.api.CartService
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.AccountFixture
import com.ralralor.dca.sdk.feature.account.onboarding.OnboardingActivity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The drawer's country card, then the localization hub's Country row: Saudi Arabia chosen, the home opens again in the Saudi
 * store, its prices in riyals; a guest's basket is cleared first (the clear-basket sheet, checkCartValid).
 */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1600dp")
class CountrySettingsTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    /** The drawer's country card, the hub's Country row, then Saudi Arabia submitted: the country screen. */
    private fun chooseSaudiArabia(home: Activity): Activity {
        drawer(home).binding.cardFirst.performClick()
        val hub = next(home)
        compose.waitUntil(20000) { compose.onAllNodesWithText("Country").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Country").performClick()
        val country = next(hub)
        compose.waitUntil(20000) { compose.onAllNodesWithText("Saudi Arabia").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("United Arab Emirates").assertExists()
        compose.onNodeWithText("Saudi Arabia").performClick()
        compose.onNodeWithText("Submit").performClick()
        return country
    }

    @Test
    fun saudiArabiaIsChosenFromTheDrawer() {
        signIn()
        loadStoreConfigs()
        val home = home(HomeTab.SETTINGS.ordinal)
        assertEquals("AE", drawer(home).dcaCountryTitle)
        val country = chooseSaudiArabia(home)
        val again = next(country)
        assertEquals("sa_en", Session.provideStoreCode())
        assertEquals("SA", drawer(again).dcaCountryTitle)
        // The switch cleared the order type: the customer picks up at the branch on offer, and the catalogue reads in riyals
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView }
        StartApp.click(sheet, "Pick up")
        StartApp.settle(sheet)
        StartApp.click(sheet, "Confirm")
        waitFor { texts(again).takeIf { it.containsAll(listOf("Classic Burger", "SAR 30.00")) } }
    }

    @Test
    fun aGuestsBasketIsClearedFirstThenTheOnboardingOpensInTheNewStore() {
        signIn(phone = null)
        loadStoreConfigs()
        val home = home(HomeTab.ORDERS.ordinal)
        // A cola put in the basket once the home is open (the home refreshes the basket's state as it opens)
        val cart = GlobalContext.get().get<CartService>()
        runBlocking { assertTrue(cart.addCartItem("Cola", "DRINK-COLA", 2, null, 0.0, "1", null) is DcaResult.Success) }
        val country = chooseSaudiArabia(home)
        compose.waitUntil(20000) { compose.onAllNodes(hasText("Clear basket") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Clear basket") and hasClickAction()).performClick()
        assertEquals(OnboardingActivity::class.java.name, waitFor { shadowOf(country).nextStartedActivity }.component?.className)
        assertEquals("sa_en", Session.provideStoreCode())
        assertEquals(emptyList<Any>(), runBlocking { (cart.getCart() as DcaResult.Success).data?.items })
    }
}
