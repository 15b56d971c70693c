package app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.feature.account.onboarding.OnboardingActivity
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The start job: the manifest's Application and the launcher activity against the backend stand-in, up to the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
class StartTest {
    /**
     * clearComposeDispatch runs before the backend starts, so that Compose dispatch marks and
     * snackbars left by an earlier test cannot hold back this test's first screen.
     */
    @Before fun startBackend() { StartApp.clearComposeDispatch(); Backend.start() }
    /**
     * The held store code is set to null, so that a later test's splash does not begin with the
     * store that this test picked.
     */
    @After fun stop() { Backend.stop(); stopKoin(); Session.holdStoreCode(null) }

    @Test
    fun theSplashPicksTheDeviceLanguagesStoreSignsInAsGuestAndOpensHomeThroughOnboarding() {
        val home = StartApp.splashToHome()
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals("en", Session.provideStoreCode())
        assertNotNull(Session.provideAuth()?.token)
    }

    @Test
    @Config(qualifiers = "w411dp-h1800dp")
    fun aGuestWhoPicksUpAtTheBranchOnOfferSeesItsCatalogueOnTheHome() {
        val texts = StartApp.texts(StartApp.start().window.decorView)
        assertTrue(texts.containsAll(listOf("Marina", "Classic Burger", "AED 30.00", "Cola")))
        // The CMS page's banners and best sellers above the catalogue
        assertTrue(texts.toString(), texts.containsAll(listOf("Burger week", "Ten percent off burgers", "Burgers")))
        assertEquals("self_pickup_delivery", Session.provideDeliveryInformation()?.deliveryType)
    }

    @Test
    fun aFirstStartOpensOnlyTheOnboardingWhichShowsTheCmsPageWithNoSkipOnItsLastPage() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The first start is awaited, then polled 20 more times (at least 1 s in total, given the
        // 50 ms sleeps), so that any later start is also collected.
        val started = mutableListOf(StartApp.waitFor { shadowOf(splash).nextStartedActivity })
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); shadowOf(splash).nextStartedActivity?.let { started += it } }
        // Exactly one start, the onboarding, is expected; a splash that also opened home would add
        // a second entry.
        assertEquals(listOf(OnboardingActivity::class.java.name), started.map { it.component!!.className })

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, started[0]).setup().get()
        // The Compose root is taken as the first child of the content view's first child; a
        // different view tree would make this cast fail.
        val compose = (onboarding.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
        // Reads the unmerged tree, so each text node's strings are collected on their own along
        // with those of all its descendants.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }
        // Retries until some text appears, since the page fills in only after its background load.
        val shown = StartApp.waitFor { texts(compose.semanticsOwner.unmergedRootSemanticsNode).takeIf { it.isNotEmpty() } }
        assertTrue(shown.toString(), "Welcome" in shown)
        assertFalse(shown.toString(), "Skip" in shown)
    }

    @Test
    fun aLinkOpensItsScreenOnceWhenTheUserLeavesTheSplashAsItLoadsAndComesBack() {
        StartApp.start()
        // Clears the starts that StartApp.start recorded, so the list built below holds only this
        // splash's starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/en/restaurant?tableNumber=7"))).setup()
        // Away while it loads, then back: the new start authenticates and loads the CMS again
        splash.pause().stop()
        // Time for the splash's background work to run while it is stopped.
        Thread.sleep(1000)
        splash.restart().start().resume()
        val started = mutableListOf(StartApp.waitFor { shadowOf(splash.get()).nextStartedActivity })
        // About 2 s of polling; a link that opened twice would leave two HomeActivity entries.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); shadowOf(splash.get()).nextStartedActivity?.let { started += it } }
        assertEquals(listOf(HomeActivity::class.java.name), started.map { it.component!!.className })
    }

    @Test
    fun anOutdatedAppOffersItsUpdateWithTheDialogsMessageAndLaterGoesOn() {
        // The store's config names a newer version of this app (as the backend would, once one is released)
        val seed = kotlin.io.path.createTempDirectory().toFile()
        File("stubs/backend/backend.p12").copyTo(File(seed, "backend.p12"))
        // replaceFirst adds the android block after the first exact match of the en code; if the
        // seed file's spacing differs, nothing is added and the wait for the dialog times out.
        File(seed, "data.json").writeText(File("stubs/backend/data.json").readText().replaceFirst("\"code\": \"en\",",
            "\"code\": \"en\", \"android\": {\"app_id\": \"app.ordering\", \"latest_version\": \"2\", \"minimal_supported_version\": \"0\"},"))
        Backend.start(dir = seed)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = StartApp.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        // The texts come in view-tree order: title, message, then the two buttons.
        assertEquals(listOf("Update available", "A new version is available. You have version 1.0.", "Later", "Update"), StartApp.texts(dialog))
        StartApp.click(dialog, "Later")
        // Choosing Later lets the splash go on, here to the onboarding.
        assertEquals(OnboardingActivity::class.java.name, StartApp.waitFor { shadowOf(splash).nextStartedActivity }.component!!.className)
    }
}
