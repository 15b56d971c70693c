package com.ralralor.dca.sdk.feature.account.notification

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import app.StartApp
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Notifications from the settings list: the customer's SMS and push are on and email off; switching email on saves it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class NotificationPreferencesTest : AccountFixture() {
    @Test
    fun switchingEmailOnIsSaved() {
        val home = settings()
        tap(home, "Notifications")
        val screen = next(home)
        // The SMS, push and email switches, in the screen's order
        fun switches() = StartApp.nodes(screen) { SemanticsProperties.ToggleableState in it.config }
        fun states() = switches().map { it.config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        waitFor { states().takeIf { it.size == 3 } }
        assertEquals(listOf(true, true, false), states())

        switches()[2].config[SemanticsActions.OnClick].action!!()
        shows(screen, "Your notification preferences are saved")
        assertEquals(listOf(true, true, true), states())
    }
}
