package com.ralralor.dca.sdk.feature.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.account.api.CmsService
import app.StartApp
import app.checkout3.AccountApi as AccountRepository
import backend.Backend
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.uipack.components.navigation.drawer.DcaNavigationDrawer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The account screens' tests: the backend stand-in, a session signed in as the app signs in, and the screens a user taps through. */
abstract class AccountFixture {
    @Before fun startBackend() { Backend.start(); Session.holdStoreCode("en") }

    @After fun stop() {
        Backend.stop(); stopKoin(); StartApp.clearComposeDispatch()
        // Robolectric keeps the Session object for the next test class: leave it as found.
        Session.holdStoreCode(null); Session.holdAuth(null); Session.setCurrentAddress(null as Address?); Session.setDeliveryInformation(null)
    }

    /** A guest's session, then (with [phone]) the seeded customer's, through the app's own repository. */
    fun signIn(phone: String? = "971500000001", password: String = "Secret123!") = runBlocking {
        val account = GlobalContext.get().get<AccountRepository>()
        assertTrue(account.refreshAuth() is DcaResult.Success)
        if (phone != null) assertTrue(account.loginWithOtp(phone, password, null) is DcaResult.Success)
    }

    /** The store configs, as the splash loads them: with two stores in the session's language, the country card and row show. */
    fun loadStoreConfigs() = runBlocking {
        GlobalContext.get().get<CmsService>().run { setStoreConfigs((getStoreConfigs() as DcaResult.Success).data) }
    }

    /** The home's drawer, whose cards open the language and localization settings. */
    fun drawer(home: Activity): DcaNavigationDrawer = drawer(home.window.decorView)!!

    private fun drawer(view: View): DcaNavigationDrawer? = view as? DcaNavigationDrawer
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { drawer(group.getChildAt(it)) } }

    /** The home screen on one of its tabs, as the router's openHome(openingTab) starts it. */
    fun home(tab: Int): Activity = Robolectric.buildActivity(HomeActivity::class.java,
        Home.newIntent(false, Session.isLoggedIn(), tab, null, false, null, null, null, false)).setup().get()

    /** The screen that [from] starts next, run until what it shows settles. */
    fun next(from: Activity): Activity = open(waitFor { shadowOf(from).nextStartedActivity })

    /** Runs the app's work (the main looper; Compose's effects too where a compose rule drives them) until [ready] answers. */
    fun <T> waitFor(ready: () -> T?): T {
        repeat(300) {
            idle()
            ready()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    open fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { StartApp.settle(it.window.decorView) }

    fun texts(activity: Activity) = StartApp.texts(activity.window.decorView)
}
