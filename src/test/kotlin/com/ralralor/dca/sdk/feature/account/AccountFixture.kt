package com.ralralor.dca.sdk.feature.account

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import app.StartApp
import backend.Backend
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.registration.RegistrationActivity
import com.ralralor.dca.sdk.feature.account.verify.VerifyActivity
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import com.ralralor.dca.uipack.components.navigation.drawer.DcaNavigationDrawer
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The account screens' tests: the backend stand-in, the app from its own start ([settings]: signed in through the login
 * screen where the job needs a customer), and the screens a user taps through.
 */
abstract class AccountFixture {
    @Before fun startBackend() { Backend.start() }

    @After fun stop() {
        // The screens' windows close, as the app's do when it ends: a screen's endless spinner (the country screen's, as it
        // hands over to the new home) would otherwise run its frames on into the next test, whose choreographer runs them at once
        StartApp.windows().forEach { RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java).removeViewImmediate(it) }
        Backend.stop(); stopKoin(); StartApp.clearComposeDispatch()
        // Robolectric keeps the Session object for the next test class: leave it as found.
        Session.holdStoreCode(null); Session.holdStore(null); Session.holdAuth(null); Session.setCurrentAddress(null as Address?); Session.setDeliveryInformation(null)
    }

    /**
     * The app from its start (StartApp.start), with Robolectric's choreographer paused so that frames come as time passes
     * (StartApp.idle): a screen's spinner, run frame after frame at once, would keep Robolectric's idle from returning.
     */
    fun start(): Activity {
        ShadowChoreographer.setPaused(true)
        return StartApp.start()
    }

    /**
     * The app from its start ([start]), on the settings tab that the drawer opens: signed in as [phone] through the
     * header's Login, or a guest without one. What the start and the sign-in opened is dropped (Robolectric keeps what every
     * screen started in one list), so that [next] finds what the test's taps open.
     */
    fun settings(phone: String? = "971500000001", password: String = "Secret123!"): Activity {
        val home = start()
        if (phone != null) StartApp.signIn(phone, password) else StartApp.drawer(home, "Settings")
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return home
    }

    /**
     * The settings header's Login on [home], by a customer who signs in with the code sent by SMS: the phone, then the code
     * on the verify screen that the login hands over to; the settings get the login's result back and show again. Gives the
     * login screen.
     */
    fun signInByCode(home: Activity): Activity {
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
        shadowOf(home).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        StartApp.homeScreen.restart().start().resume()
        return login
    }

    /** Taps [text] on [screen] (a row, a button), as a user does. */
    fun tap(screen: Activity, text: String) = StartApp.tap(screen, text)

    /** Whether [screen] shows [text] in its views or its composables (their words or a field's value; a part of one with [part]). */
    fun shown(screen: Activity, text: String, part: Boolean = false) = (texts(screen) + StartApp.nodes(screen) { true }.flatMap { node ->
        (node.config.getOrElse(SemanticsProperties.Text) { emptyList() } + listOfNotNull(node.config.getOrElseNullable(SemanticsProperties.EditableText) { null })).map { it.text }
    }).any { it == text || part && text in it }

    /** Waits until [screen] shows [text]. */
    fun shows(screen: Activity, text: String, part: Boolean = false) = waitFor { shown(screen, text, part).takeIf { it } }

    /** Types [text] into [screen]'s field labelled [label] (a field that shows [label] or holds it), as a keyboard does. */
    fun type(screen: Activity, label: String, text: String) = waitFor {
        StartApp.nodes(screen) { node -> SemanticsActions.SetText in node.config &&
            (node.config.getOrElse(SemanticsProperties.Text) { emptyList() } + listOfNotNull(node.config.getOrElseNullable(SemanticsProperties.EditableText) { null }))
                .any { it.text == label } }.lastOrNull()
    }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))

    /** The home's drawer, whose cards open the language and localization settings. */
    fun drawer(home: Activity): DcaNavigationDrawer = drawer(home.window.decorView)!!

    private fun drawer(view: View): DcaNavigationDrawer? = view as? DcaNavigationDrawer
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { drawer(group.getChildAt(it)) } }

    /** The screen that [from] starts next, run until what it shows settles. */
    fun next(from: Activity): Activity = StartApp.open(waitFor { shadowOf(from).nextStartedActivity })

    /** Runs the app's work until [ready] answers. */
    fun <T> waitFor(ready: () -> T?): T = StartApp.waitFor(ready)

    fun texts(activity: Activity) = StartApp.texts(activity.window.decorView)
}
