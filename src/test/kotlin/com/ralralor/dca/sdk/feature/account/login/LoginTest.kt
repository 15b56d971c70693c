package com.ralralor.dca.sdk.feature.account.login

import android.app.Activity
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.checkout3.AccountApi as AccountRepository

/** The settings header's Login: the seeded customer signs in with phone and password, and the header then offers Logout. */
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

    @Test
    fun theCustomerSignsInWithPhoneAndPassword() {
        assertTrue(runBlocking { GlobalContext.get().get<AccountRepository>().refreshAuth() } is DcaResult.Success)
        val controller = Robolectric.buildActivity(HomeActivity::class.java,
            Home.newIntent(false, false, HomeTab.SETTINGS.ordinal, null, false, null, null, null, false)).setup()
        val home = controller.get()
        waitFor("Login")
        compose.onNodeWithText("Login").performSemanticsAction(SemanticsActions.OnClick)
        val request = shadowOf(home).nextStartedActivityForResult
        controller.pause().stop()
        val login = Robolectric.buildActivity(RegistrationActivity::class.java, request.intent).setup().get()

        compose.waitUntil(20000) { (login.window.decorView as ViewGroup).find(DcaPhoneNumberInput::class.java) != null }
        (login.window.decorView as ViewGroup).find(DcaPhoneNumberInput::class.java)!!.setInputValue("971500000001")
        tap("Continue")
        compose.waitUntil(20000) { settle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Secret123!")
        tap("Continue")
        compose.waitUntil(20000) { settle(); login.isFinishing }

        // The login closes back to the settings, which now offer to log out.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null)
        controller.restart().start().resume()
        waitFor("Logout")
    }
}
