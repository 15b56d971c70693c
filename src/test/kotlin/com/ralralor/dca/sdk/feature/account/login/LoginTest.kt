package com.ralralor.dca.sdk.feature.account.login

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextLayoutResult
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.SignInStandIn
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import com.ralralor.dca.sdk.navigation.feature.AccountInfo
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import nav.deeplink.DeepLinkTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import signin.Customer

/**
 * The login screen, from the app's start and the settings header's Login: a customer signs in with phone and password or
 * with the code sent by SMS, or through Google or Facebook; a new phone signs up through its code; a forgotten password is
 * reset by code. Then the header offers Logout, which starts the app again as a guest; a signed-in customer stays signed in
 * across a new start; a guest's account row asks to sign in, and its Sign in opens the login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
// Drawn text, as the terms' link is tapped where it is drawn
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    private lateinit var home: Activity
    private lateinit var request: Intent

    /** From the app's start, the settings header's Login: the login screen. */
    private fun loginScreen(): Activity {
        home = StartApp.start()
        StartApp.drawer(home, "Settings")
        StartApp.tap(home, "Login")
        request = StartApp.waitFor { shadowOf(home).nextStartedActivityForResult }.intent
        StartApp.homeScreen.pause().stop()
        return StartApp.open(request)
    }

    /** The login screen, with [phone] typed and sent. */
    private fun login(phone: String): Activity {
        val login = loginScreen()
        typePhone(login, phone)
        StartApp.tap(login, "Continue")
        return login
    }

    private fun typePhone(screen: Activity, phone: String) =
        StartApp.waitFor { StartApp.views(screen.window.decorView, DcaPhoneNumberInput::class.java).firstOrNull() }.setInputValue(phone)

    /** Back on the settings, which receive the login's result, and whose header then offers to log out. */
    private fun backToSettings(login: Activity) {
        shadowOf(home).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        StartApp.homeScreen.restart().start().resume()
        Customer.shows(home, "Logout")
    }

    /** The dialog shown with [text]. */
    private fun dialog(text: String) =
        StartApp.waitFor { ShadowDialog.getShownDialogs().map { it.window!!.decorView }.lastOrNull { it.isShown && StartApp.find(it, text) != null } }

    /** The code that [phone] was sent, typed on the verify screen that [from] opened, and verified. */
    private fun verify(from: Activity, phone: String): Activity {
        StartApp.waitFor { from.isFinishing.takeIf { it } }
        val verify = Customer.next(from)
        Customer.type(verify, StartApp.waitFor { Backend.otpFor(phone) })
        StartApp.tap(verify, "Verify")
        StartApp.waitFor { verify.isFinishing.takeIf { it } }
        return verify
    }

    @Test
    fun aCustomerSignsInWithPhoneAndPasswordAndLogsOutToANewStartAsAGuest() {
        StartApp.start()
        home = StartApp.signIn()
        Customer.shows(home, "Logout")
        assertTrue(Session.isLoggedIn())

        StartApp.tap(home, "Logout")
        StartApp.click(dialog("Log out"), "Log out")
        val splash = StartApp.waitFor { generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == SplashActivity::class.java.name } }
        StartApp.homeScreen.pause().stop().destroy()
        home = StartApp.start(splash)
        StartApp.drawer(home, "Settings")
        Customer.shows(home, "Login")
        assertFalse(Session.isLoggedIn())
    }

    @Test
    fun aCustomerWhoSignsInByCodeTypesTheCodeSentBySms() {
        val login = login("971500000003")
        verify(login, "971500000003")
        backToSettings(login)
        assertEquals("Nadia", Session.provideUser()?.firstName)
    }

    @Test
    fun aNewPhoneIsVerifiedByCodeAndSignsUpAgreeingToTheTermsItsSwitchLinks() {
        val login = login("971500000009")
        val register = Customer.next(verify(login, "971500000009"))

        // The sign-up form: name, email, password, and the terms' switch, whose label links the terms page
        Customer.shows(register, "Create your account")
        val terms = "I have read and agree to the Terms and conditions and the Privacy policy"
        val label = Customer.shows(register, terms)
        // Its "Terms and conditions", tapped where the label draws it, opens the CMS's terms page
        val drawn = mutableListOf<TextLayoutResult>().also { label.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        val at = label.positionInWindow + drawn.getBoundingBox(terms.indexOf("Terms")).center
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            register.window.decorView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, at.x, at.y, 0))
        }
        val page = StartApp.open(StartApp.waitFor { shadowOf(register).nextStartedActivity })
        StartApp.waitFor { StartApp.texts(page.window.decorView).find { "Orders are confirmed once the branch accepts them." in it } }
        // Each field spans the form, and its underline with it
        assertEquals(1, StartApp.nodes(register) { SemanticsActions.SetText in it.config }.map { it.boundsInRoot.width }.toSet().size)
        StartApp.nodes(register) { SemanticsActions.SetText in it.config }.zip(listOf("Lina", "Saleh", "lina@example.com", "Fresh123!"))
            .forEach { (field, text) -> field.config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString(text)) }
        StartApp.waitFor { StartApp.nodes(register) { SemanticsProperties.ToggleableState in it.config }.firstOrNull() }.config[SemanticsActions.OnClick].action!!()
        StartApp.tap(register, "Sign up")
        StartApp.waitFor { register.isFinishing.takeIf { it } }
        backToSettings(login)
        assertEquals("Lina", Session.provideUser()?.firstName)
    }

    @Test
    fun aCustomerWhoForgotThePasswordResetsItWithTheSmsCode() {
        val login = login("971500000001")
        StartApp.tap(login, "Reset")
        typePhone(login, "971500000001")
        StartApp.tap(login, "Reset")

        // The code sent by SMS on the verify screen, then the new password typed twice
        val verifyRequest = StartApp.waitFor { shadowOf(login).nextStartedActivityForResult }.intent
        val verify = StartApp.open(verifyRequest)
        Customer.type(verify, StartApp.waitFor { Backend.otpFor("971500000001") })
        StartApp.tap(verify, "Continue")
        val resetRequest = StartApp.waitFor { shadowOf(verify).nextStartedActivityForResult }.intent
        val reset = StartApp.open(resetRequest)
        StartApp.waitFor { StartApp.nodes(reset) { SemanticsActions.SetText in it.config }.takeIf { it.size == 2 } }
            .forEach { it.config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString("Fresh123!")) }
        StartApp.tap(reset, "Save")
        StartApp.waitFor { reset.isFinishing.takeIf { it } }
        shadowOf(verify).receiveResult(resetRequest, shadowOf(reset).resultCode, null)
        StartApp.waitFor { verify.isFinishing.takeIf { it } }
        shadowOf(login).receiveResult(verifyRequest, shadowOf(verify).resultCode, null)

        // Back on the login's phone entry, to sign in with the new password that the backend took with the code
        Customer.shows(login, "Log in or sign up")
        Customer.shows(login, "Continue")
        val sent = Backend.received["PUT customer/forget-password-reset-password-with-otp"] as Map<*, *>
        assertEquals(listOf("971500000001", "Fresh123!"), listOf(sent["telephone"], sent["password"]))
    }

    @Test
    fun aSignedInCustomerIsStillSignedInAfterANewStart() {
        StartApp.start()
        StartApp.signIn()
        // A new start: the process's memory is gone, the app starts again from what it stored
        Session.holdAuth(null); stopKoin()
        RuntimeEnvironment.getApplication().onCreate()
        home = StartApp.start()
        StartApp.drawer(home, "Settings")
        Customer.shows(home, "Logout")
        assertTrue(Session.isLoggedIn())
    }

    @Test
    fun aGuestsAccountRowAsksToSignInAndItsSignInOpensTheLoginThatLeadsThere() {
        home = StartApp.start()
        StartApp.drawer(home, "Settings")
        StartApp.tap(home, "Account information")
        StartApp.click(dialog("Sign in"), "Sign in")
        val login = StartApp.waitFor { shadowOf(home).nextStartedActivity }
        assertTrue(login.getParcelableExtra<DeepLinkTarget>("action") is AccountInfo.AccountInfoRoute)
    }

    /** The login's social icons, Facebook then Google, after its "Or continue with". */
    private fun socialIcons(login: Activity) = StartApp.waitFor {
        StartApp.nodes(login) { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && SemanticsProperties.Role !in it.config }
            .takeLast(2).takeIf { it.size == 2 && StartApp.nodes(login) { "Or continue with" in Customer.texts(it) }.isNotEmpty() }
    }

    @Test
    fun googleSignsInTheCustomerWhoseAccountTheUserPicks() {
        val login = loginScreen()

        // Play services' account picker (its stand-in) is asked for an id token for the app's client, and the user picks Omar's account
        SignInStandIn.account = "google-omar"
        socialIcons(login)[1].config[SemanticsActions.OnClick].action!!()
        val picker = StartApp.waitFor { shadowOf(login).nextStartedActivityForResult }
        assertEquals("google-client-key", picker.intent.getStringExtra(SignInStandIn.CLIENT_ID))
        val account = StartApp.open(picker.intent)
        shadowOf(login).receiveResult(picker.intent, shadowOf(account).resultCode, shadowOf(account).resultIntent)

        // The backend's social login signs in the customer linked to that account
        StartApp.waitFor { login.isFinishing.takeIf { it } }
        backToSettings(login)
        assertEquals("Omar", Session.provideUser()?.firstName)
    }

    @Test
    fun facebookSignInOfANewAccountAsksForItsSignUp() {
        val login = loginScreen()

        // The Facebook SDK's sign-in screen is asked for the email and profile for the app's Facebook id; it answers with a token
        socialIcons(login)[0].config[SemanticsActions.OnClick].action!!()
        val facebook = StartApp.waitFor { shadowOf(login).nextStartedActivityForResult }.intent
        val asked = facebook.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        assertEquals("facebook-app-id", asked.applicationId)
        assertTrue(asked.permissions.containsAll(listOf("email", "public_profile")))
        val token = AccessToken("facebook-lina", asked.applicationId, "lina", asked.permissions, null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(asked, token)))

        // No customer is linked to it: the login turns to the social sign-up, which greets the account's holder by the name
        // that Facebook holds, and whose terms switch its user agrees to
        Customer.shows(login, "Welcome Lina Saleh")
        Customer.shows(login, "I have read and agree to the Terms and conditions and the Privacy policy")
        assertEquals("facebook-lina", (Backend.received["POST customer/login-with-social-media"] as Map<*, *>)["token"])
        // Her phone, verified by its code, makes her a customer with that name and e-mail
        typePhone(login, "971500000009")
        StartApp.waitFor { StartApp.nodes(login) { SemanticsProperties.ToggleableState in it.config }.firstOrNull() }.config[SemanticsActions.OnClick].action!!()
        StartApp.tap(login, "Continue")
        verify(login, "971500000009")
        backToSettings(login)
        assertEquals(listOf("Lina", "Saleh", "lina@example.com"), Session.provideUser()!!.let { listOf(it.firstName, it.lastName, it.email) })
    }
}
