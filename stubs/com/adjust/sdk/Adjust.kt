// Stand-in for com.adjust.sdk:adjust-android (not served by Maven Central): starts the SDK and takes
// events. Events are written to the log, not sent.
package com.adjust.sdk

import android.util.Log

object Adjust {
    private var config: AdjustConfig? = null

    @JvmStatic
    fun onCreate(config: AdjustConfig) {
        this.config = config
        Log.d("Adjust", "started ${config.environment}")
    }

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {
        if (config != null) Log.d("Adjust", event.toString())
    }

    @JvmStatic
    fun setPushToken(token: String, context: android.content.Context?) = Unit

    @JvmStatic
    fun appWillOpenUrl(url: android.net.Uri?, context: android.content.Context?) {
        if (config != null) Log.d("Adjust", "opened $url")
    }

    @JvmStatic
    fun onResume() = Unit

    @JvmStatic
    fun onPause() = Unit
}
