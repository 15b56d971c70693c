package com.ralralor.dca.sdk.feature.account.changePassword

import android.app.Activity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import com.ralralor.dca.sdk.feature.account.account.info.AccountInfoActivity
import com.ralralor.dca.sdk.navigation.feature.AccountInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Change password from account information: a wrong current password is refused, the right one changes it, and the new one signs in. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ChangePasswordTest : AccountFixture() {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    // A frame for what the backend's answer changed, then the main looper's posts (the answer itself)
    override fun idle() { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle() }

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun aWrongCurrentPasswordIsRefusedAndTheRightOneChangesIt() {
        signIn()
        val info = Robolectric.buildActivity(AccountInfoActivity::class.java, AccountInfo.intent).setup().get()
        compose.waitUntil(20000) { compose.onAllNodesWithText("Password").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Password")) and !hasSetTextAction()).performClick()
        val screen = open(waitFor { shadowOf(info).nextStartedActivity })

        fun change(current: String) {
            field("Current password").performTextReplacement(current)
            field("New password").performTextReplacement("Secret456!")
            field("Confirm password").performTextReplacement("Secret456!")
            compose.onNodeWithText("Submit").performClick()
        }
        change("Wrong123!")
        waitFor { texts(screen).find { it == "The current password is wrong" } }
        assertFalse(screen.isFinishing)

        // The right one is still the current password: the wrong one changed nothing.
        change("Secret123!")
        waitFor { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        signIn(password = "Secret456!")
    }
}
