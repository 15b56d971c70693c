package com.ralralor.dca.sdk.feature.account.localization.country

import android.app.Activity
import app.StartApp
import app.ordering.OrderingApplication
import app.resources2.MenuIds
import com.ralralor.dca.sdk.feature.account.AccountFixture
import com.ralralor.dca.sdk.feature.account.onboarding.OnboardingActivity
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicatorAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The drawer's country card, then the localization hub's Country row: Saudi Arabia chosen, the home opens again in the Saudi
 * store, its prices in riyals; a guest's basket is cleared first (the clear-basket sheet, checkCartValid).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h1600dp")
class CountrySettingsTest : AccountFixture() {
    /** The drawer's country card, the hub's Country row, then Saudi Arabia submitted: the country screen. */
    private fun chooseSaudiArabia(home: Activity): Activity {
        StartApp.drawer(home, "AE")
        val hub = next(home)
        shows(hub, "Country")
        tap(hub, "Country")
        val country = next(hub)
        shows(country, "Saudi Arabia")
        assertEquals(true, shown(country, "United Arab Emirates"))
        tap(country, "Saudi Arabia")
        tap(country, "Submit")
        return country
    }

    @Test
    fun saudiArabiaIsChosenFromTheDrawer() {
        val home = settings()
        assertEquals("AE", drawer(home).dcaCountryTitle)
        val again = next(chooseSaudiArabia(home))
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
        // A guest puts a cola in the basket from the home's catalogue: its product screen's basket button
        val home = start()
        StartApp.click(home.window.decorView, "Cola")
        val product = next(home)
        waitFor { product.findViewById<DcaBasketIndicatorAction>(MenuIds.basketIndicatorId) }.binding.actionText.performClick()
        waitFor { product.isFinishing.takeIf { it } }

        val country = chooseSaudiArabia(home)
        shows(country, "Clear basket")
        tap(country, "Clear basket")
        assertEquals(OnboardingActivity::class.java.name, waitFor { shadowOf(country).nextStartedActivity }.component?.className)
    }
}
