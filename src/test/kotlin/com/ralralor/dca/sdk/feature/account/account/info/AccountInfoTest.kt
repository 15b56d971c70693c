package com.ralralor.dca.sdk.feature.account.account.info

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.account.api.AccountApi
import app.navigation.NavigationHandler.HomeTab
import app.network.api.CustomerApi
import app.ordering.OrderingApplication
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.feature.account.AccountFixture
import com.ralralor.dca.sdk.model.request.account.UpdateProfileRequest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import com.ralralor.dca.core.model.Session
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Account information from the settings list: the customer's profile shows, and a changed first name is saved. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class AccountInfoTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    // A frame for what the backend's answer changed, then the main looper's posts (the answer itself)
    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    private fun firstName() = compose.onNode(hasSetTextAction() and hasText("First name"))

    @Test
    fun aChangedFirstNameIsSaved() {
        signIn()
        // The form shows the profile held in the session at once and reloads it on each resume, whose answer takes the place of
        // a name typed before it. Each field's first effect hands the name it was composed with back to the form, which here
        // waits for the test's clock: a reload answering before that is overwritten by the older name. So the screen's first
        // reload (and the home's, on its resume) is let in with the name unchanged; a last name then changed on the backend (as
        // on another device) shows once the screen, resumed, has reloaded it
        var held = Session.provideUser()
        val home = home(HomeTab.SETTINGS.ordinal)
        compose.waitUntil(20000) { compose.onAllNodesWithText("Account information").fetchSemanticsNodes().isNotEmpty() }
        waitFor { Session.provideUser()?.takeIf { it !== held } }
        compose.onNodeWithText("Account information").performClick()
        val intent = waitFor { shadowOf(home).nextStartedActivity }
        held = Session.provideUser()
        val info = Robolectric.buildActivity(AccountInfoActivity::class.java, intent).setup()
        waitFor { Session.provideUser()?.takeIf { it !== held } }
        runBlocking { GlobalContext.get().get<CustomerApi>().updateProfile(UpdateProfileRequest(null, "Haddadi", null, null, null, null, null, null)) }
        info.pause().resume()
        compose.waitUntil(20000) { compose.onAllNodes(hasText("Haddadi")).fetchSemanticsNodes().isNotEmpty() }

        firstName().performTextReplacement("Sarah")
        // Save sends the screen's collected state, which takes the typed name a frame and a post later
        repeat(3) { idle() }
        compose.onNodeWithText("Save").performClick()
        // The screen closes once the backend has saved the profile, which then reads the new name.
        waitFor { info.get().isFinishing.takeIf { it } }
        val saved = runBlocking { GlobalContext.get().get<AccountApi>().getUser() } as DcaResult.Success
        assertEquals("Sarah", saved.data?.firstName)
    }
}
