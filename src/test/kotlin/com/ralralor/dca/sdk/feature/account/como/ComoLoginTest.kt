package com.ralralor.dca.sdk.feature.account.como

import android.widget.CheckBox
import android.widget.TextView
import app.StartApp
import app.ordering.OrderingApplication
import app.resources2.MenuIds
import backend.Backend
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.Customer

/** The settings list's loyalty points row: a customer outside the external loyalty program logs into it with their telephone, email and the OTP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class ComoLoginTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun theLoyaltyPointsRowLogsTheCustomerIntoTheLoyaltyProgramThroughItsOtp() {
        val home = Customer.start("971500000002")
        StartApp.tap(home, "Loyalty points")

        val login = Customer.next(home)
        StartApp.waitFor { login.findViewById<DcaDefaultInput>(MenuIds.phoneInput) }.setDcaText("971500000002")
        login.findViewById<DcaDefaultInput>(MenuIds.emailInput).setDcaText("omar@example.com")
        login.findViewById<CheckBox>(MenuIds.checkBox).isChecked = true
        login.findViewById<TextView>(MenuIds.signUpButton).performClick()

        val verify = Customer.next(login)
        Customer.type(verify, Backend.lastOtp!!)
        StartApp.tap(verify, "Verify")

        // Signed in again as a member of the loyalty program, the app starts over from the splash
        assertEquals(SplashActivity::class.java.name, StartApp.waitFor { shadowOf(verify).nextStartedActivity }.component!!.className)
        assertTrue(Session.isLoggedInToLoyalty())
    }
}
