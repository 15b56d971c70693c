package com.ralralor.dca.sdk.feature.account.account.settings

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.sdk.feature.account.AccountFixture
import com.ralralor.dca.sdk.feature.account.registration.RegistrationActivity
import com.ralralor.dca.sdk.feature.account.verify.VerifyActivity
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings tab: a guest sees the account rows, without the loyalty and store-credit rows that need a signed-in customer;
 * a customer who signs in there by the code sent by SMS (whose login closes without RESULT_OK) finds them on coming back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class AccountSettingsTest : AccountFixture() {
    @Test
    fun aGuestSeesTheAccountRowsAndACustomerSignedInByCodeTheLoyaltyRows() {
        val home = settings(phone = null)
        listOf("Account information", "My addresses", "My cards", "Notifications", "Favorites", "Track orders", "Language", "About the app", "Login")
            .forEach { assertTrue(it, shown(home, it)) }
        assertFalse(shown(home, "Loyalty points"))
        assertFalse(shown(home, "Ralralor store credit"))

        // The header's Login: the phone, then the code sent by SMS on the verify screen that the login hands over to
        tap(home, "Login")
        val request = waitFor { shadowOf(home).nextStartedActivityForResult }.intent
        StartApp.homeScreen.pause().stop()
        val login = Robolectric.buildActivity(RegistrationActivity::class.java, request).setup().get()
        waitFor { StartApp.views(login.window.decorView, DcaPhoneNumberInput::class.java).firstOrNull() }.setInputValue("971500000003")
        tap(login, "Continue")
        waitFor { login.isFinishing.takeIf { it } }
        val verify = Robolectric.buildActivity(VerifyActivity::class.java,
            generateSequence { shadowOf(login).nextStartedActivity }.first { it.component?.className == VerifyActivity::class.java.name }).setup().get()
        waitFor { StartApp.nodes(verify) { SemanticsActions.SetText in it.config }.firstOrNull() }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(Backend.lastOtp!!))
        tap(verify, "Verify")
        waitFor { verify.isFinishing.takeIf { it } }

        // Back on the settings, which the login left with no RESULT_OK
        shadowOf(home).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        assertFalse(shadowOf(login).resultCode == Activity.RESULT_OK)
        StartApp.homeScreen.restart().start().resume()
        shows(home, "Logout")
        listOf("Loyalty points", "Ralralor store credit").forEach { shows(home, it) }
    }
}
