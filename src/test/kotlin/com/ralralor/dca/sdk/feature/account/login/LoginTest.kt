package com.ralralor.dca.sdk.feature.account.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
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
import com.ralralor.dca.sdk.feature.account.home.BaseHomeActivity
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.feature.account.onboarding.OnboardingActivity
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import com.ralralor.dca.sdk.feature.account.registration.RegistrationActivity
import com.ralralor.dca.sdk.feature.account.resetPassword.ResetPasswordActivity
import com.ralralor.dca.sdk.feature.account.verify.VerifyActivity
import com.ralralor.dca.sdk.feature.account.welcome.WelcomeActivity
import com.ralralor.dca.sdk.navigation.feature.AccountInfo
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import kotlinx.coroutines.ExperimentalCoroutinesApi
import nav.deeplink.DeepLinkTarget
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import app.checkout3.AccountApi as AccountRepository

/**
 * The settings header's Login: a customer signs in with phone and password or with the code sent by SMS, a new phone signs up
 * through its code, a forgotten password is reset by code; the header then offers Logout, which starts the app again as a guest;
 * a signed-in customer stays signed in across a new start; a guest's account row asks to sign in, and its Sign in opens login.
 */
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

    /** What [get] answers once the app's work (Compose's effects too) brings it. */
    private fun <T : Any> started(get: () -> T?): T {
        var found: T? = null
        compose.waitUntil(20000) { settle(); found = get(); found != null }
        return found!!
    }

    private fun settle() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    /** Taps a control once the screen has enabled it (the newest screen's, where an older one shows the same text). */
    private fun tap(text: String) {
        compose.waitUntil(20000) { settle(); compose.onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(text) and isEnabled()).let { it[it.fetchSemanticsNodes().size - 1] }.performSemanticsAction(SemanticsActions.OnClick)
    }

    private lateinit var home: ActivityController<HomeActivity>

    private fun guestsSettings() {
        assertTrue(runBlocking { GlobalContext.get().get<AccountRepository>().refreshAuth() } is DcaResult.Success)
        home = Robolectric.buildActivity(HomeActivity::class.java,
            Home.newIntent(false, false, HomeTab.SETTINGS.ordinal, null, false, null, null, null, false)).setup()
        waitFor("Login")
    }

    /** A guest's settings tab, its header's Login tapped: the login screen, with the phone typed and sent. */
    private fun loginWithPhone(phone: String): Pair<Intent, Activity> {
        guestsSettings()
        compose.onNodeWithText("Login").performSemanticsAction(SemanticsActions.OnClick)
        val request = shadowOf(home.get()).nextStartedActivityForResult.intent
        home.pause().stop()
        val login = Robolectric.buildActivity(RegistrationActivity::class.java, request).setup().get()
        typePhone(login, phone)
        tap("Continue")
        return request to login
    }

    private fun typePhone(login: Activity, phone: String) {
        compose.waitUntil(20000) { settle(); (login.window.decorView as ViewGroup).find(DcaPhoneNumberInput::class.java) != null }
        (login.window.decorView as ViewGroup).find(DcaPhoneNumberInput::class.java)!!.setInputValue(phone)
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
        val (request, login) = loginWithPhone("971500000003")
        compose.waitUntil(20000) { settle(); login.isFinishing }
        val verify = Robolectric.buildActivity(VerifyActivity::class.java, startedAfter(login, VerifyActivity::class.java)).setup().get()

        compose.waitUntil(20000) { settle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput(Backend.lastOtp!!)
        tap("Verify")
        compose.waitUntil(20000) { settle(); verify.isFinishing }

        assertTrue(Session.isLoggedIn())
        backToSettings(request, Activity.RESULT_CANCELED)
    }

    @Test
    fun aGuestsAccountRowAsksToSignInAndItsSignInOpensTheLoginThatLeadsThere() {
        guestsSettings()
        tap("Account information")
        settle()
        app.StartApp.click(ShadowDialog.getLatestDialog().window!!.decorView, "Sign in")

        val login = started { startedAfter(home.get(), RegistrationActivity::class.java) }
        assertTrue(login.getParcelableExtra<DeepLinkTarget>("action") is AccountInfo.AccountInfoRoute)
    }

    @Test
    fun aNewPhoneIsVerifiedByCodeAndSignsUp() {
        val (request, login) = loginWithPhone("971500000009")
        compose.waitUntil(20000) { settle(); login.isFinishing }
        val verify = Robolectric.buildActivity(VerifyActivity::class.java, startedAfter(login, VerifyActivity::class.java)).setup()
        compose.waitUntil(20000) { settle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput(Backend.lastOtp!!)
        tap("Verify")
        compose.waitUntil(20000) { settle(); verify.get().isFinishing }
        val registerIntent = startedAfter(verify.get(), RegistrationActivity::class.java)
        verify.pause().stop().destroy()

        // The sign-up form: name, email, password, the terms' switch
        val register = Robolectric.buildActivity(RegistrationActivity::class.java, registerIntent).setup().get()
        waitFor("Create your account")
        val fields = compose.onAllNodes(hasSetTextAction())
        listOf("Lina", "Saleh", "lina@example.com", "Fresh123!").forEachIndexed { i, text -> fields[i].performTextInput(text) }
        compose.onAllNodes(isToggleable())[0].performSemanticsAction(SemanticsActions.OnClick)
        tap("Sign up")
        compose.waitUntil(20000) { settle(); register.isFinishing }

        assertEquals("Lina", Session.provideUser()?.firstName)
        backToSettings(request, Activity.RESULT_CANCELED)
    }

    @Test
    fun aCustomerWhoForgotThePasswordResetsItWithTheSmsCode() {
        val (_, login) = loginWithPhone("971500000001")
        waitFor("Forgot your password?")
        compose.onAllNodesWithText("Reset")[0].performSemanticsAction(SemanticsActions.OnClick)
        typePhone(login, "971500000001")
        tap("Reset")

        // The code sent by SMS on the verify screen, then the new password typed twice (each screen's fields come after those of the screens under it)
        fun fields() = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size
        var under = fields()
        val verifyRequest = started { shadowOf(login).nextStartedActivityForResult }.intent
        val verify = Robolectric.buildActivity(VerifyActivity::class.java, verifyRequest).setup()
        compose.waitUntil(20000) { settle(); fields() > under }
        compose.onAllNodes(hasSetTextAction())[fields() - 1].performTextInput(Backend.lastOtp!!)
        tap("Continue")
        under = fields()
        val resetRequest = started { shadowOf(verify.get()).nextStartedActivityForResult }.intent
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, resetRequest).setup()
        compose.waitUntil(20000) { settle(); fields() == under + 2 }
        compose.onAllNodes(hasSetTextAction()).let { it[under].performTextInput("Fresh123!"); it[under + 1].performTextInput("Fresh123!") }
        tap("Save")
        compose.waitUntil(20000) { settle(); reset.get().isFinishing }
        shadowOf(verify.get()).receiveResult(resetRequest, shadowOf(reset.get()).resultCode, null)
        assertTrue(verify.get().isFinishing)
        shadowOf(login).receiveResult(verifyRequest, shadowOf(verify.get()).resultCode, null)
        reset.pause().stop().destroy(); verify.pause().stop().destroy()

        // Back on login's phone entry; the new password now signs the customer in
        waitFor("Log in or sign up")
        assertTrue(runBlocking { GlobalContext.get().get<AccountRepository>().loginWithOtp("971500000001", "Fresh123!", null) } is DcaResult.Success)
    }

    /**
     * The splash run from [intent] as a start runs it, on to the home's settings tab: through the onboarding's next arrow,
     * and the welcome page's "Continue as guest".
     */
    private fun startToSettings(intent: Intent? = null) {
        // Robolectric keeps what every screen started in one list: what the earlier screens started (the settings header's
        // login) is dropped, so that the start follows what the splash itself opens
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        var next = started { shadowOf(screen).nextStartedActivity }
        while (next.component?.className != HomeActivity::class.java.name) {
            @Suppress("UNCHECKED_CAST")
            screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            if (screen is OnboardingActivity) {
                waitFor("Welcome")
                compose.onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performSemanticsAction(SemanticsActions.OnClick)
            } else tap("Continue as guest")
            next = started { shadowOf(screen).nextStartedActivity }
        }
        home = Robolectric.buildActivity(HomeActivity::class.java, next).setup()
        (home.get() as BaseHomeActivity).navigationController?.selectTab(HomeTab.SETTINGS.ordinal)
    }

    @Test
    fun aSignedInCustomerIsStillSignedInAfterANewStart() {
        val account = GlobalContext.get().get<AccountRepository>()
        runBlocking { account.refreshAuth(); account.loginWithOtp("971500000001", "Secret123!", null) }

        // A new start: the process's memory is gone, the app starts again from what it stored
        Session.holdAuth(null); stopKoin()
        RuntimeEnvironment.getApplication().onCreate()
        startToSettings()

        waitFor("Logout")
        assertTrue(Session.isLoggedIn())
    }

    @Test
    fun aCustomerLogsOutAndTheAppStartsAgainAsAGuest() {
        val (request, login) = loginWithPhone("971500000001")
        compose.waitUntil(20000) { settle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Secret123!")
        tap("Continue")
        compose.waitUntil(20000) { settle(); login.isFinishing }
        backToSettings(request, Activity.RESULT_OK)

        tap("Logout")
        settle()
        app.StartApp.click(ShadowDialog.getLatestDialog().window!!.decorView, "Log out")
        val splash = started { startedAfter(home.get(), SplashActivity::class.java) }
        home.pause().stop().destroy()
        startToSettings(splash)

        waitFor("Login")
        assertFalse(Session.isLoggedIn())
    }

    private fun startedAfter(activity: Activity, type: Class<out Activity>) =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
}
