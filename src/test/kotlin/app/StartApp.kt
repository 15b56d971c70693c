package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ordering.OrderingApplication
import backend.Backend
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test (surefire's name patterns leave it out; run it with
 * -Dtest=StartApp): the Application from the manifest, then the launcher activity against the
 * backend stand-in, to the home screen; prints the screen's text and writes target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Before fun startBackend() { Backend.start() }
    @After fun stopBackend() { Backend.stop(); stopKoin() }

    @Test fun show() {
        val home = start()
        println(texts(home.window.decorView).joinToString("\n"))
        val view = home.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: target/home.png (${view.width}x${view.height})")
    }

    companion object {
        /** Runs the launcher activity until it starts the home screen, then the home screen until its feed shows. */
        fun start(): Activity {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val intent = waitFor { shadowOf(splash).nextStartedActivity }
            val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
            waitFor { texts(home.window.decorView).takeIf { it.size > 3 } }
            return home
        }

        /** Idles the main looper while the app's background calls run, until [ready] answers. */
        fun <T> waitFor(ready: () -> T?): T {
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                ready()?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("timed out")
        }

        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
