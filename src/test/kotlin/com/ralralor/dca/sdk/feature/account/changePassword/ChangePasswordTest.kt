/*
 * Drives the change-password flow through Robolectric. It opens account information from the
 * settings home, searches the Compose semantics tree for the password row's clickable icon, and
 * opens the activity that the click started. A local helper fills the three fields and submits, so
 * the same steps run with a wrong current password and then the right one. The intent is kept so
 * the finished screen's result can be handed back to the info activity through receiveResult.
 */
package com.ralralor.dca.sdk.feature.account.changePassword

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.StartApp
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Change password from account information: a wrong current password is refused, the right one changes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ChangePasswordTest : AccountFixture() {
    /**
     * Flattens a node and all its descendants, parent first (a row with children [label, icon]
     * gives [row, label, icon]), so the search can reach the icon nested under the row that
     * carries the "Password" text.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndTheRightOneChangesIt() {
        val home = settings()
        tap(home, "Account information")
        val info = next(home)
        // The password field's icon
        waitFor { StartApp.nodes(info) { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Password" } }
            .flatMap { it.all() }.firstOrNull { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config } }
            .config[SemanticsActions.OnClick].action!!()
        // nextStartedActivity stays null until the icon's click has started an activity, so
        // waitFor has to wait for it.
        val intent = waitFor { shadowOf(info).nextStartedActivity }
        val screen = StartApp.open(intent)

        // The new and confirm fields always get the same value, so the current password is the
        // only thing that differs between the two attempts.
        fun change(current: String) {
            type(screen, "Current password", current)
            type(screen, "New password", "Secret456!")
            type(screen, "Confirm password", "Secret456!")
            tap(screen, "Submit")
        }
        change("Wrong123!")
        shows(screen, "The current password is wrong")
        // After the refusal the screen must still be open, or the second attempt would type into a
        // closing activity.
        assertFalse(screen.isFinishing)

        // The right one is still the current password: the wrong one changed nothing
        change("Secret123!")
        // takeIf gives null while isFinishing is false, so waitFor only returns once the screen
        // finishes.
        waitFor { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Passes the screen's result code and data to the info activity as the answer to the kept
        // intent, so its result handling runs and shows the message.
        shadowOf(info).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shows(info, "Your password was changed")
    }
}
