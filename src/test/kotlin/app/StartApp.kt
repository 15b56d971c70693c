package app

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.ordering.OrderingApplication
import app.navigation.NavigationHandler.HomeTab
import backend.Backend
import com.ralralor.dca.sdk.feature.account.home.BaseHomeActivity
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.feature.account.registration.RegistrationActivity
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import com.ralralor.dca.sdk.feature.account.welcome.WelcomeActivity
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command, not a test (surefire's name patterns leave it out; run it with
 * -Dtest=StartApp): the Application from the manifest, then the launcher activity against the
 * backend stand-in, to the home screen; prints the screen's text and writes target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Before fun startBackend() { Backend.start() }
    @After fun stopBackend() { Backend.stop(); stopKoin() }

    @Test fun show() {
        val home = start()
        // The screen is the activity's window with any sheet or dialog shown over it.
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        println((listOf(home.window.decorView) + dialogs).flatMap { texts(it) }.joinToString("\n"))
        shoot(home, dialogs, "target/home.png")
    }

    /** One picture of each of the home's seven tabs, opened as the drawer's items open them: target/tab-N-NAME.png. */
    @Test fun tabs() {
        val home = start() as BaseHomeActivity
        HomeTab.values().forEach { tab ->
            home.navigationController?.selectTab(tab.ordinal)
            settle(home.window.decorView)
            println("== ${tab.name}\n" + texts(home.window.decorView).joinToString("\n"))
            shoot(home, emptyList(), "target/tab-${tab.ordinal}-${tab.name.lowercase()}.png")
        }
    }

    /** Draws the activity's window, with [dialogs] over it, into the PNG at [path]. */
    private fun shoot(home: Activity, dialogs: List<View>, path: String) {
        val view = home.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        dialogs.forEach { it.draw(canvas) }
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $path (${view.width}x${view.height})")
    }

    companion object {
        /**
         * Runs the launcher activity until it starts the home screen, then the home screen until what it shows settles;
         * a guest without a branch answers the delivery-type sheet as a user does: Pick up, the branch it offers, Confirm.
         * [splash] is the intent that starts the launcher activity again (the app's own, after a logout).
         */
        fun start(splash: Intent? = null): Activity {
            homeScreen = Robolectric.buildActivity(HomeActivity::class.java, splashToHome(splash)).setup()
            val home = homeScreen.get()
            settle(home.window.decorView)
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView?.let { sheet ->
                click(sheet, "Pick up")
                settle(sheet)
                click(sheet, "Confirm")
                settle(home.window.decorView)
            }
            return home
        }

        /** The home screen that [start] opened: the screens opened over it pause and stop it, as Android does. */
        lateinit var homeScreen: ActivityController<HomeActivity>

        /** Opens the home's drawer and taps its item [text] (Settings, Orders, Favourites...), as a user does. */
        fun drawer(home: Activity, text: String) {
            val layout = views(home.window.decorView, DrawerLayout::class.java).first()
            layout.openDrawer(GravityCompat.START)
            shadowOf(Looper.getMainLooper()).idle()
            click(layout, text)
            settle(home.window.decorView)
        }

        /**
         * Signs the customer [phone] in from the home that [start] opened, as a user does: the drawer's Settings, the
         * header's Login, the phone and then the password on the login screen, whose result the home then receives.
         */
        fun signIn(phone: String = "971500000001", password: String = "Secret123!"): Activity {
            val home = homeScreen.get()
            drawer(home, "Settings")
            tap(home, "Login")
            val request = waitFor { shadowOf(home).nextStartedActivityForResult }.intent
            homeScreen.pause().stop()
            val login = Robolectric.buildActivity(RegistrationActivity::class.java, request).setup().get()
            waitFor { views(login.window.decorView, DcaPhoneNumberInput::class.java).firstOrNull() }.setInputValue(phone)
            tap(login, "Continue")
            waitFor { nodes(login) { SemanticsActions.SetText in it.config }.firstOrNull() }
                .config[SemanticsActions.SetText].action!!(AnnotatedString(password))
            tap(login, "Continue")
            waitFor { login.isFinishing.takeIf { it } }
            shadowOf(home).receiveResult(request, shadowOf(login).resultCode, shadowOf(login).resultIntent)
            homeScreen.restart().start().resume()
            settle(home.window.decorView)
            return home
        }

        /** The home's card that shows [product], the home's list swiped down to it as a user does (the basket bar covers the list's foot). */
        fun card(screen: View, product: String): com.google.android.material.card.MaterialCardView = waitFor {
            views(screen, com.google.android.material.card.MaterialCardView::class.java).firstOrNull { find(it, product) != null }
                ?: null.also { views(screen, androidx.recyclerview.widget.RecyclerView::class.java).firstOrNull { it.canScrollVertically(1) }?.scrollBy(0, 200) }
        }

        /** The shown views of [type] under [view]. */
        fun <T : View> views(view: View, type: Class<T>): List<T> = when {
            view.visibility != View.VISIBLE -> emptyList()
            type.isInstance(view) -> listOf(type.cast(view)!!)
            view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
            else -> emptyList()
        }

        /** The app's calls run in the background: waits until what [view] shows stops changing. */
        fun settle(view: View) {
            var shown = emptyList<String>()
            var still = 0
            waitFor { texts(view).let { if (it == shown) still++ else { shown = it; still = 0 }; still.takeIf { it >= 20 } } }
        }

        /** Clicks the clickable view that holds [text], as a tap on it does. */
        fun click(root: View, text: String) {
            var view: View? = waitFor { find(root, text) }
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            view!!.performClick()
        }

        fun find(view: View, text: String): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            else -> null
        }

        /**
         * Runs the launcher activity to the home screen: a first start shows the CMS's onboarding page,
         * whose next arrow (on its last page) leads on to the CMS's welcome page, where a guest goes on
         * to home; returns the home screen's intent.
         */
        fun splashToHome(splash: Intent? = null): Intent {
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, splashToWelcome(splash)).setup().get()
            tap(welcome, "Continue as guest")
            // Robolectric keeps a second record of each start among those for a result: it goes too, or a later test's wait for
            // a screen started for a result would take this one
            return waitFor { shadowOf(welcome).nextStartedActivity }.also { shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities() }
        }

        /** Taps what [activity]'s composables show as [text], once it is enabled, as a user's tap does. */
        fun tap(activity: Activity, text: String) {
            waitFor {
                nodes(activity) { node -> text in node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } &&
                    SemanticsActions.OnClick in node.config && SemanticsProperties.Disabled !in node.config }.firstOrNull()
            }.config[SemanticsActions.OnClick].action!!()
        }

        /**
         * The semantics nodes of [activity]'s shown composables that answer [matches], its sheets' (windows of their own
         * over it) after its own, each laid out first as a frame lays it out (Robolectric draws none, and a lazy list
         * composes the rows that an answer brought only when laid out).
         */
        @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
        fun nodes(activity: Activity, matches: (SemanticsNode) -> Boolean): List<SemanticsNode> {
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
            fun roots(view: View): List<RootForTest> = when {
                !view.isShown -> emptyList()
                view is RootForTest -> listOf(view)
                view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
                else -> emptyList()
            }
            val decor = activity.window.decorView
            val tokens = listOfNotNull(decor.windowToken, (decor.layoutParams as? android.view.WindowManager.LayoutParams)?.token)
            val sheets = windows().filter { it !== decor && (it.layoutParams as? android.view.WindowManager.LayoutParams)?.token in tokens }
            return (listOf(decor) + sheets).flatMap { roots(it) }
                .flatMap { it.measureAndLayoutForTest(); all(it.semanticsOwner.rootSemanticsNode).filter(matches) }
        }

        /** The root views of the windows shown (each screen's, each sheet's and dialog's), as Android's window manager holds them. */
        @Suppress("UNCHECKED_CAST")
        fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { it.getDeclaredField("mViews").apply { isAccessible = true }
            .get(it.getMethod("getInstance").invoke(null)) as List<View> }.toList()

        /** Runs the launcher activity through the onboarding: the intent that its next arrow starts (the welcome page). */
        fun splashToWelcome(intent: Intent? = null): Intent {
            clearComposeDispatch()
            // Android creates the manifest's content providers as it starts the app (the Facebook SDK's start); Robolectric does not
            RuntimeEnvironment.getApplication().run { packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers }
                ?.forEach { @Suppress("UNCHECKED_CAST") Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }
            val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
            val pages = Robolectric.buildActivity(
                com.ralralor.dca.sdk.feature.account.onboarding.OnboardingActivity::class.java,
                waitFor { shadowOf(splash).nextStartedActivity },
            ).setup().get()
            // Its next arrow is the page's last clickable (a held store's choice comes before it); on the last page it opens home.
            val next = waitFor { nodes(pages) { SemanticsActions.OnClick in it.config }.lastOrNull() }
            next.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!()
            return waitFor { shadowOf(pages).nextStartedActivity }
        }

        /**
         * Compose's main-thread dispatcher outlives each test's looper: a dispatch that an earlier test left posted is
         * dropped with that looper, and its marks would hold back every later one, so they are cleared (as Paparazzi does);
         * the snackbar queue likewise.
         */
        @OptIn(org.koin.core.annotation.KoinInternalApi::class)
        fun clearComposeDispatch() {
            val ui = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
            // Work queued behind a mark whose message the looper's reset dropped runs now, then the marks are cleared
            (ui.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(ui) as Choreographer.FrameCallback).doFrame(System.nanoTime())
            listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { ui.javaClass.getDeclaredField(it).apply { isAccessible = true }.setBoolean(ui, false) }
            // So does material's snackbar queue: a snackbar still shown stays current (its timeout went with the looper),
            // and the next test's snackbar would wait in line behind it, on a screen that is gone
            Class.forName("com.google.android.material.snackbar.SnackbarManager").let { c -> val queue = c.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
                listOf("currentSnackbar", "nextSnackbar").forEach { c.getDeclaredField(it).apply { isAccessible = true }.set(queue, null) } }
            // Koin's scope for Compose (koinViewModel) is a composition local's default, read once a JVM: the next test reads its own Koin's
            val scope = androidx.compose.runtime.CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
                .get(org.koin.compose.LocalKoinScope)
            scope.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }
                .set(scope, lazy { org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope })
        }

        /**
         * Runs the main looper; with Robolectric's choreographer paused (ShadowChoreographer.setPaused), as 50 ms pass, so
         * that each frame comes at its time, as on a device. Unpaused, it runs each frame at once, and an endless animation
         * (a spinner) then posts frame after frame: Robolectric's idle (which every activity's step runs) never returns.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).run {
            if (org.robolectric.shadows.ShadowChoreographer.isPaused()) idleFor(java.time.Duration.ofMillis(50)) else idle()
        }

        /**
         * Lets the snackbars shown time out, with the clock running: a message shown while another is up waits for its dismissal
         * in Material's snackbar queue, which holds it only weakly, so a collection in between loses it.
         */
        fun snackbarsGone() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))

        /** Idles the main looper while the app's background calls run, until [ready] answers. */
        fun <T> waitFor(ready: () -> T?): T {
            repeat(300) {
                idle()
                ready()?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("timed out")
        }

        /** The device's geocoder answers the map screen [map] with [place]: Robolectric's answers per geocoder, and the map holds its own. */
        fun geocodes(map: Activity, place: android.location.Address) {
            val view = map.findViewById<View>(R.id.map)
            val geocoder = view.javaClass.getDeclaredField("geocoder").apply { isAccessible = true }.get(view)
            org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowGeocoder>(geocoder).setFromLocation(listOf(place))
        }

        /** The screen that [intent] starts (the app's own, from shadowOf(activity).nextStartedActivity), built as Android builds it, once it settles. */
        @Suppress("UNCHECKED_CAST")
        fun open(intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { settle(it.window.decorView) }

        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
