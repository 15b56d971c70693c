package com.ralralor.dca.sdk.feature.account.account.settings

import android.app.Activity
import app.StartApp
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
        val login = signInByCode(home)
        // Back on the settings, which the login left with no RESULT_OK
        assertFalse(shadowOf(login).resultCode == Activity.RESULT_OK)
        shows(home, "Logout")
        listOf("Loyalty points", "Ralralor store credit").forEach { shows(home, it) }
    }
}
