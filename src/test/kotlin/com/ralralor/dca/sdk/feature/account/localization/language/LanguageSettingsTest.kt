/*
 * Walks the drawer's language card from the home that settings() gives to the language screen,
 * picks Arabic, hands the screen's result back to the home by hand, then checks the drawer of the
 * screen the home starts next.
 */
package com.ralralor.dca.sdk.feature.account.localization.language

import app.StartApp
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's language card: the country's two languages, and Arabic chosen: the home opens again in the Arabic store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class LanguageSettingsTest : AccountFixture() {
    @Test
    fun arabicIsChosenFromTheDrawer() {
        val home = settings()
        assertEquals("en", drawer(home).dcaLanguageTitle)
        StartApp.drawer(home, "en")
        // The started intent is kept so the language screen's result can later be delivered
        // against this same request.
        val intent = waitFor { shadowOf(home).nextStartedActivity }
        val language = StartApp.open(intent)
        shows(language, "العربية")
        assertEquals(true, shown(language, "English"))

        tap(language, "العربية")
        tap(language, "Submit")
        waitFor { language.isFinishing.takeIf { it } }
        // Robolectric does not return a finished activity's result to its caller by itself, so its
        // code and intent are passed to the home here.
        shadowOf(home).receiveResult(intent, shadowOf(language).resultCode, shadowOf(language).resultIntent)
        assertEquals("ar", drawer(next(home)).dcaLanguageTitle)
    }
}
