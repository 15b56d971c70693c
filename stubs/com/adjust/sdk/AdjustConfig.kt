// Stand-in for com.adjust.sdk:adjust-android (not served by Maven Central): the start settings that
// Adjust.onCreate takes.
package com.adjust.sdk

import android.content.Context

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var logLevel: LogLevel = LogLevel.INFO
        private set

    fun setLogLevel(logLevel: LogLevel) {
        this.logLevel = logLevel
    }
}
