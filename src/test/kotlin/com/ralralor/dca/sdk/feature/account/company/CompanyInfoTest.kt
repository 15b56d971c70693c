package com.ralralor.dca.sdk.feature.account.company

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.sdk.feature.account.AccountFixture
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Company info from the home's restaurant card: the branch's address, its week of hours (one range, as the seven days match)
 * and contacts; its View map shows the branches on the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CompanyInfoTest : AccountFixture() {
    @Test
    fun theRestaurantCardOpensTheBranchsInfoAndItsMap() {
        val home = start()
        StartApp.click(home.window.decorView, "Ratings")
        val info = next(home)
        shows(info, "+97140000001")
        listOf("Marina Walk 1", "Call us Marina", "Monday - Sunday", "12:00 AM - 11:59 PM").forEach { assertTrue(it, shown(info, it)) }

        tap(info, "View map")
        val map = next(info)
        // Its map marks each branch, as the company info's map (still open under it) does
        waitFor { StartApp.nodes(map) { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Downtown" } }.takeIf { it.isNotEmpty() } }
        assertTrue(shown(map, "Our branches"))

        // Further down, its WhatsApp contact opens a chat with the branch's number
        StartApp.nodes(info) { SemanticsActions.ScrollBy in it.config }.first().config[SemanticsActions.ScrollBy].action!!(0f, 600f)
        tap(info, "Chat on WhatsApp")
        assertEquals("smsto:+971500000101", waitFor { shadowOf(info).nextStartedActivity }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.dataString)
    }

    /** A midweek day with other hours (not today's, so the branch stays open) is listed on its own, its noon start as PM. */
    @Test
    fun aDayWithOtherHoursIsListedApartWithItsNoonStart() {
        val day = if (SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date()) == "Wednesday") "Thursday" else "Wednesday"
        Backend.setHours("1", day.uppercase(), "12:00", "23:59")
        val home = start()
        StartApp.click(home.window.decorView, "Ratings")
        val info = next(home)
        shows(info, "Marina Walk 1")
        StartApp.nodes(info) { SemanticsActions.ScrollBy in it.config }.first().config[SemanticsActions.ScrollBy].action!!(0f, 600f)
        shows(info, "12:00 PM - 11:59 PM")
        assertTrue(shown(info, day))
        assertFalse(shown(info, "Monday - Sunday"))
    }
}
