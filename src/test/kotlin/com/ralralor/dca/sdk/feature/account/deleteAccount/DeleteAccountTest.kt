package com.ralralor.dca.sdk.feature.account.deleteAccount

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.R
import app.StartApp
import app.checkout3.AccountApi as AccountRepository
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.AccountFixture
import com.ralralor.dca.sdk.feature.account.account.info.AccountInfoActivity
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import com.ralralor.dca.sdk.navigation.feature.AccountInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Delete account from account information: its sheet's confirmation opens the screen, whose password deletes the account and
 * starts the app again; the loyalty profile's sheet opens the same screen.
 */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class DeleteAccountTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    private fun waitForText(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun thePasswordDeletesTheAccount() {
        signIn()
        val info = Robolectric.buildActivity(AccountInfoActivity::class.java, AccountInfo.intent).setup().get()
        waitForText("Delete account")
        compose.onNodeWithText("Delete account").performClick()
        waitForText("Delete my account")
        compose.onNodeWithText("Delete my account").performClick()
        val screen = next(info)
        waitForText("Proceed")
        // The screen's password, under account information's fields
        compose.onAllNodes(hasSetTextAction() and hasText("Password")).onLast().performTextReplacement("Secret123!")
        waitFor { compose.onAllNodes(hasText("Proceed") and isEnabled()).fetchSemanticsNodes().singleOrNull() }
        compose.onNodeWithText("Proceed").performClick()

        // The app starts again, signed out, and the backend knows the customer no more
        val splash = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        val account = GlobalContext.get().get<AccountRepository>()
        assertTrue(runBlocking { account.refreshAuth(); account.loginWithOtp("971500000001", "Secret123!", null) } is DcaResult.Fail)
    }

    @Test
    fun theLoyaltyProfilesDeleteAccountAsksInItsSheetThenOpensTheScreen() {
        // The loyalty program's personal information, on the store whose program is on
        Session.holdStoreCode("ar")
        signIn()
        val home = home(HomeTab.DISCOVER.ordinal)
        home.findViewById<View>(R.id.drawerCardThird).performClick()
        waitForText("Personal information")
        compose.onNodeWithText("Personal information").performSemanticsAction(SemanticsActions.OnClick)
        val profile = next(home)
        waitForText("Delete account")
        compose.onNodeWithText("Delete account").performClick()
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } }.window!!.decorView
        waitFor { StartApp.texts(sheet).takeIf { "Delete your account?" in it } }
        StartApp.click(sheet, "Delete my account")
        assertEquals(DeleteAccountActivity::class.java.name, waitFor { shadowOf(profile).nextStartedActivity }.component?.className)
    }
}
