package com.ralralor.dca.sdk.feature.account.como

import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.R
import app.StartApp
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import app.resources2.MenuIds
import app.resources2.ResourceIds
import backend.Backend
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.como.login.ComoLoginActivity
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import com.ralralor.dca.sdk.feature.account.verify.VerifyActivity
import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import loyalty.LoyaltyMember
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The settings list's loyalty points row: a customer outside the external loyalty program logs into it with their telephone, email and the OTP. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ComoLoginTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After fun signOut() = LoyaltyMember.signOut()

    @Test
    fun theLoyaltyPointsRowLogsTheCustomerIntoTheLoyaltyProgramThroughItsOtp() {
        LoyaltyMember.signIn("en", "971500000002")
        val home = LoyaltyMember.openHome(HomeTab.SETTINGS)
        val row = home.getString(ResourceIds.loyaltyPoints)
        compose.waitUntil(20000) { compose.onAllNodesWithText(row).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(row).performClick()

        val login = Robolectric.buildActivity(ComoLoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StartApp.waitFor { login.findViewById<DcaDefaultInput>(MenuIds.phoneInput) }.setDcaText("971500000002")
        login.findViewById<DcaDefaultInput>(MenuIds.emailInput).setDcaText("omar@example.com")
        login.findViewById<CheckBox>(MenuIds.checkBox).isChecked = true
        login.findViewById<TextView>(MenuIds.signUpButton).performClick()

        val verify = Robolectric.buildActivity(VerifyActivity::class.java, StartApp.waitFor { shadowOf(login).nextStartedActivity }).setup().get()
        compose.waitUntil(20000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput(Backend.lastOtp!!)
        compose.onNodeWithText(home.getString(R.string.verify_button)).performClick()

        // Signed in again as a member of the loyalty program, the app starts over from the splash
        compose.waitUntil(20000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(verify).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(verify).nextStartedActivity.component!!.className)
        assertTrue(Session.isLoggedInToLoyalty())
    }
}
