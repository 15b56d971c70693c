package com.ralralor.dca.sdk.feature.account.localization.settings

import android.app.Activity
import app.StartApp
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The localization hub from the drawer's country card: its Language and Country rows (the start's store configs hold two
 * English stores); Language opens the country's languages, and a choice closes the hub with the language's result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class LocalizationSettingsTest : AccountFixture() {
    @Test
    fun theHubsLanguageRowSwitchesTheLanguageAndClosesTheHub() {
        val home = settings()
        StartApp.drawer(home, "AE")
        val hub = next(home)
        shows(hub, "Language and country")
        assertTrue(shown(hub, "Country"))

        tap(hub, "Language")
        val intent = waitFor { shadowOf(hub).nextStartedActivity }
        val language = StartApp.open(intent)
        shows(language, "العربية")
        tap(language, "العربية")
        tap(language, "Submit")
        waitFor { language.isFinishing.takeIf { it } }
        shadowOf(hub).receiveResult(intent, shadowOf(language).resultCode, shadowOf(language).resultIntent)
        waitFor { hub.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(hub).resultCode)
    }
}
