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
        // The form shows the profile held in the session at once, then reloads it, whose answer takes the place of a name typed
        // before it. The home reloads the profile into the session as it resumes: once that answer is in, a last name changed
        // on the backend (as on another device) can only reach the form through the form's own reload, and shows once it has come
        val signedIn = Session.provideUser()
        val home = home(HomeTab.SETTINGS.ordinal)
        compose.waitUntil(20000) { compose.onAllNodesWithText("Account information").fetchSemanticsNodes().isNotEmpty() }
        waitFor { Session.provideUser()?.takeIf { it !== signedIn } }
        runBlocking { GlobalContext.get().get<CustomerApi>().updateProfile(UpdateProfileRequest(null, "Haddadi", null, null, null, null, null, null)) }
        compose.onNodeWithText("Account information").performClick()
        val intent = waitFor { shadowOf(home).nextStartedActivity }
        val info = Robolectric.buildActivity(AccountInfoActivity::class.java, intent).setup()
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
