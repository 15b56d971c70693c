/*
 * Builds the splash activity's intent with a logout flag, a cache-drop flag and an optional
 * deep-link target to pass on.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object Splash {

    private val activityName = "com.ralralor.dca.sdk.feature.account.splash.SplashActivity"
    private val paths = arrayOf("splash")

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName

    fun buildIntent(
        shouldLogout: Boolean = false,
        deepLinkAction: DeepLinkTarget? = null,
        dropContentCaches: Boolean = false
    ): Intent? {
        // All three extras are written even when they hold their defaults, so the reader always
        // finds the keys. A null action is stored as a null Parcelable.
        return getIntent()?.apply {
            putExtra("logout", shouldLogout)
            putExtra("drop_content_caches", dropContentCaches)
            putExtra("deep_link_action", deepLinkAction)
        }
    }

}
