package com.ralralor.dca.sdk.feature.account.cms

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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** About the app from the settings list: the CMS's list of pages, and the privacy policy opened from it. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CmsTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    override fun idle() = compose.waitForIdle()

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aPageOpensFromTheAboutList() {
        signIn(phone = null)
        val home = home(HomeTab.SETTINGS.ordinal)
        compose.waitUntil(20000) { shown("About the app") }
        compose.onNodeWithText("About the app").performClick()
        val about = open(waitFor { shadowOf(home).nextStartedActivity })
        compose.waitUntil(20000) { shown("Privacy policy") }
        listOf("About us", "Terms and conditions", "FAQ").forEach { compose.onNodeWithText(it).assertExists() }

        compose.onNodeWithText("Privacy policy").performClick()
        compose.waitUntil(20000) { shown("We keep your details") || texts(about).any { it.startsWith("We keep your details") } }
    }
}
