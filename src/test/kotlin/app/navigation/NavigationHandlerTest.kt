/*
 * Exercises NavigationHandler on a Robolectric FragmentActivity. It checks that a route needing
 * login shows the login dialog while no auth is held and goes straight on once one is held. It
 * checks that public routes and the intent helpers either start an activity or hand the Intent to
 * a callback, and that a HomeAction keeps its fields through a Parcel. It also checks that a
 * handler whose activity reference is empty does nothing. Session's held auth is shared by every
 * test, so it is cleared after each one.
 */
package app.navigation

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.config.FrameworkConfig
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.feature.account.login.LoginDialogFragment
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.sdk.navigation.feature.MyCards
import com.ralralor.dca.sdk.navigation.feature.ProfileDetail
import com.ralralor.dca.sdk.navigation.feature.Qr
import nav.deeplink.DeepLinkTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class NavigationHandlerTest {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the framework is
     * set up before the activity below is built; moving this block under the activity property
     * would reverse that.
     */
    init {
        // The app builds the framework in its Application before any screen opens.
        FrameworkConfig.Builder().setDomainName("localhost").setNotificationChannelId("dca").init(RuntimeEnvironment.getApplication())
    }
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * The handler only holds the activity weakly; the activity property keeps it strongly
     * reachable for the whole test.
     */
    private val router = NavigationHandler(WeakReference(activity))

    /**
     * Without executePendingTransactions, a dialog committed by navigate would not be found yet;
     * the result is null when no login dialog was shown.
     */
    private fun loginDialog() = activity.supportFragmentManager.run {
        executePendingTransactions()
        findFragmentByTag("login_suggestion") as LoginDialogFragment?
    }

    /**
     * Drops any auth a test held, so a logged-in test does not leave the next test logged in.
     */
    @After
    fun logOut() = Session.holdAuth(null)

    @Test
    fun aLoginRouteOpenedWhileLoggedOutShowsTheLoginDialogCarryingTheRoute() {
        val route = MyCards.MyCardsRoute()
        router.navigate(route)
        val dialog = loginDialog()!!
        // The dialog keeps the route under "action", so login can carry on to it; no activity
        // starts while the dialog waits.
        assertTrue(dialog.requireArguments().getParcelable<DeepLinkTarget>("action") is MyCards.MyCardsRoute)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLoginRouteOpenedWhileLoggedInGoesStraightOn() {
        // Holding any Auth is what makes the two routes below skip the login dialog.
        Session.holdAuth(Auth("token", true, false, null, null, null, null))
        router.navigate(Qr.QrRoute())
        router.navigate(ProfileDetail.ProfileDetailRoute("settings/profile-info"))
        assertNull(loginDialog())
    }

    @Test
    fun aPublicRouteNeverAsksForLoginAndNoRouteStartsNothing() {
        // A null route starts no activity.
        router.navigate(null)
        assertNull(shadowOf(activity).nextStartedActivity)
        router.navigate(Home.HomeAction(isInitial = true))
        assertNull(loginDialog())
        // HomeAction is not gated behind login, so HomeActivity starts directly and no dialog
        // appears.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun anIntentActionReceivesTheIntentInsteadOfTheActivity() {
        val handed = mutableListOf<Intent>()
        // With a callback, the Intent goes only to the callback and the activity starts nothing;
        // without one, the activity starts it.
        router.openLocationSettings { handed.add(it) }
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, handed.single().action)
        assertNull(shadowOf(activity).nextStartedActivity)
        router.openLocationSettings()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theSplashSettingsOfAHomeActionTravelAfterItsEarlierFields() {
        // The Parcel is written, rewound to position 0 and then read back; without the rewind the
        // CREATOR would start reading at the end.
        val parcel = android.os.Parcel.obtain()
        Home.HomeAction(openingTab = 4, branchId = "b1", canOpenCyviLix = true, cleanFlow = true, fromSplash = true, menuVisible = true, closeOnFinish = true)
            .writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Home.HomeAction.CREATOR.createFromParcel(parcel)
        assertEquals(4, back.openingTab)
        assertEquals("b1", back.branchId)
        assertTrue(back.canOpenCyviLix && back.cleanFlow && back.fromSplash && back.menuVisible)
        // Fields left unset in the constructor come back at their false defaults.
        assertTrue(!back.showLanguage && !back.signupVisible)
        // The settings' login, which closes when it is done, keeps its last flag too
        assertTrue(back.closeOnFinish && !back.isLoginFlow)
    }

    @Test
    fun homeFromAnActionCarriesTheSplashSettingsAndLoginOpensRegistration() {
        val handed = mutableListOf<Intent>()
        // With signupVisible set, openLogin hands over an Intent for the registration screen
        // instead of starting it.
        router.openLogin(Home.HomeAction(signupVisible = true)) { handed.add(it) }
        assertTrue(handed.single().component!!.className.endsWith("registration.RegistrationActivity"))
        router.openHomeWithAction(Home.HomeAction(cleanFlow = true, fromSplash = true))
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        // openHomeWithAction copies the action's flags into the "clean-flow" and "from-splash"
        // extras.
        assertTrue(home.getBooleanExtra("clean-flow", false) && home.getBooleanExtra("from-splash", false))
    }

    @Test
    fun nothingHappensOnceTheActivityIsGone() {
        // A WeakReference to null behaves like a collected activity: both calls return without
        // throwing and show nothing.
        val orphan = NavigationHandler(WeakReference(null))
        orphan.openLocationSettings()
        orphan.showScreen(MyCards.MyCardsRoute())
        assertNull(loginDialog())
    }
}
