package com.ralralor.dca.sdk.feature.account.deleteAccount

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.R
import app.StartApp
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Delete account from account information: its sheet's confirmation opens the screen, whose password deletes the account and
 * starts the app again; the loyalty profile's sheet opens the same screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class DeleteAccountTest : AccountFixture() {
    @Test
    fun thePasswordDeletesTheAccount() {
        val home = settings()
        tap(home, "Account information")
        val info = next(home)
        tap(info, "Delete account")
        tap(info, "Delete my account")
        val screen = next(info)
        // The screen's password, once Proceed (off until it is typed) is on
        shows(screen, "Proceed")
        waitFor { StartApp.nodes(screen) { SemanticsActions.SetText in it.config }.lastOrNull() }
            .config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString("Secret123!"))
        tap(screen, "Proceed")

        // The app starts again, signed out
        assertEquals(SplashActivity::class.java.name, waitFor { shadowOf(screen).nextStartedActivity }.component?.className)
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
}
