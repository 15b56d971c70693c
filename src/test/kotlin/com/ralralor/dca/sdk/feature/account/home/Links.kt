package com.ralralor.dca.sdk.feature.account.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.StartApp
import com.ralralor.dca.sdk.feature.account.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app's links, handed to the launcher activity as Android hands them once the app has been started before. */
object Links {
    /** Opens [link] in the splash: the screen that the splash starts for it, run until what it shows settles. */
    fun open(link: String): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // Robolectric keeps every screen's started intents in one list: the link's screen is the last one the splash starts
        val intent = StartApp.waitFor { generateSequence { shadowOf(splash).nextStartedActivity }.lastOrNull()?.takeIf { splash.isFinishing } }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { StartApp.settle(it.window.decorView) }
    }
}
