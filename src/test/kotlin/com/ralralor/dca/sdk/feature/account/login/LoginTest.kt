package com.ralralor.dca.sdk.feature.account.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.feature.account.registration.RegistrationActivity
import com.ralralor.dca.sdk.feature.account.verify.VerifyActivity
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.checkout3.AccountApi as AccountRepository

/** The settings header's Login: a customer signs in with phone and password or with the code sent by SMS, and the header then offers Logout. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class LoginTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun start() { Backend.start(); Session.holdStoreCode("en") }
    @After fun stop() { Backend.stop(); stopKoin(); Session.holdStoreCode(null); Session.holdAuth(null); app.StartApp.clearComposeDispatch() }

    private fun <T : View> ViewGroup.find(type: Class<T>): T? = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else (it as? ViewGroup)?.find(type) }

    private fun waitFor(text: String) = compose.waitUntil(20000) { settle(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun settle() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    /** Taps a control once the screen has enabled it. */
    private fun tap(text: String) {
        compose.waitUntil(20000) { settle(); compose.onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText(text) and isEnabled()).performSemanticsAction(SemanticsActions.OnClick)
    }

    private lateinit var home: ActivityController<HomeActivity>

    /** A guest's settings tab, its header's Login tapped: the login screen, with the phone typed and sent. */
    private fun loginWithPhone(phone: String): Pair<Intent, Activity> {
        assertTrue(runBlocking { GlobalContext.get().get<AccountRepository>().refreshAuth() } is DcaResult.Success)
        home = Robolectric.buildActivity(HomeActivity::class.java,
            Home.newIntent(false, false, HomeTab.SETTINGS.ordinal, null, false, null, null, null, false)).setup()
        waitFor("Login")
        compose.onNodeWithText("Login").performSemanticsAction(SemanticsActions.OnClick)
        val request = shadowOf(home.get()).nextStartedActivityForResult.intent
        home.pause().stop()
        val login = Robolectric.buildActivity(RegistrationActivity::class.java, request).setup().get()
        compose.waitUntil(20000) { (login.window.decorView as ViewGroup).find(DcaPhoneNumberInput::class.java) != null }
        (login.window.decorView as ViewGroup).find(DcaPhoneNumberInput::class.java)!!.setInputValue(phone)
        tap("Continue")
        return request to login
    }

    /** Back on the settings tab, whose header now offers to log out. */
    private fun backToSettings(request: Intent, resultCode: Int) {
        shadowOf(home.get()).receiveResult(request, resultCode, null)
        home.restart().start().resume()
        waitFor("Logout")
    }

    @Test
    fun theCustomerSignsInWithPhoneAndPassword() {
        val (request, login) = loginWithPhone("971500000001")
        compose.waitUntil(20000) { settle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Secret123!")
        tap("Continue")
        compose.waitUntil(20000) { settle(); login.isFinishing }

        // The login closes back to the settings.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        backToSettings(request, Activity.RESULT_OK)
    }

    @Test
    fun aCustomerWhoSignsInByCodeTypesTheCodeSentBySms() {
        val (request, login) = loginWithPhone("971500000002")
        compose.waitUntil(20000) { settle(); login.isFinishing }
        val verifyIntent = generateSequence { shadowOf(login).nextStartedActivity }.first { it.component?.className == VerifyActivity::class.java.name }
        val verify = Robolectric.buildActivity(VerifyActivity::class.java, verifyIntent).setup().get()

        compose.waitUntil(20000) { settle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput(Backend.lastOtp!!)
        tap("Verify")
        compose.waitUntil(20000) { settle(); verify.isFinishing }

        assertTrue(Session.isLoggedIn())
        backToSettings(request, Activity.RESULT_CANCELED)
    }
}
