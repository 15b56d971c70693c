package com.ralralor.dca.sdk.feature.account.deleteAccount

import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.R
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.sdk.feature.account.AccountFixture
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Delete account from account information: its sheet's confirmation opens the screen, whose password deletes the account and
 * starts the app again; a customer who signs in by code is offered to resend it once its timer ends; the loyalty profile's
 * sheet opens the same screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class DeleteAccountTest : AccountFixture() {
    @Test
    fun thePasswordDeletesTheAccount() {
        val home = settings()
        val screen = deleteScreen(home)
        // The screen's password, once Proceed (off until it is typed) is on
        shows(screen, "Proceed")
        waitFor { StartApp.nodes(screen) { SemanticsActions.SetText in it.config }.lastOrNull() }
            .config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString("Secret123!"))
        tap(screen, "Proceed")

        // The app starts again, signed out
        assertEquals(SplashActivity::class.java.name, waitFor { shadowOf(screen).nextStartedActivity }.component?.className)
    }

    @Test
    fun aCodeCustomersScreenOffersToResendTheCodeOnceItsTimerEnds() {
        // A customer who signs in by the code sent by SMS, through the settings' Login and the verify screen
        val home = settings(phone = null)
        signInByCode(home)
        shows(home, "Logout")
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

        val screen = deleteScreen(home)
        // The code's timer (its minute counts in real time) runs out: the screen offers to send another, and its Resend does
        shows(screen, "You can ask for a new code in")
        (1..1500).firstOrNull { StartApp.idle(); Thread.sleep(50); shown(screen, "Didn't get the code?") }
        shows(screen, "Resend")
        Backend.received.remove("PUT customer/resend-otp")
        tap(screen, "Resend")
        waitFor { Backend.received["PUT customer/resend-otp"] }
    }

    @Test
    @Config(qualifiers = "ar-w411dp-h891dp")
    fun theLoyaltyProfilesDeleteAccountAsksInItsSheetThenOpensTheScreen() {
        // A device in Arabic starts in the Arabic store, whose loyalty program is on: the drawer's loyalty card, its
        // personal information, then the profile's Delete account
        val home = settings()
        StartApp.views(home.window.decorView, DrawerLayout::class.java).first().openDrawer(GravityCompat.START)
        home.findViewById<View>(R.id.drawerCardThird).performClick()
        tap(home, "Personal information")
        val profile = next(home)
        tap(profile, "Delete account")
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } }.window!!.decorView
        waitFor { StartApp.texts(sheet).takeIf { "Delete your account?" in it } }
        StartApp.click(sheet, "Delete my account")
        assertEquals(DeleteAccountActivity::class.java.name, waitFor { shadowOf(profile).nextStartedActivity }.component?.className)
    }

    /** Account information's Delete account, confirmed in its sheet: the screen that it opens. */
    private fun deleteScreen(home: Activity): Activity {
        tap(home, "Account information")
        val info = next(home)
        tap(info, "Delete account")
        tap(info, "Delete my account")
        return next(info)
    }
}
