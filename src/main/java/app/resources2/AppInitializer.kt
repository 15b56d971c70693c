package app.resources2

import com.adjust.sdk.LogLevel

/**
 * Gives the Adjust log level and an environment name.
 */
interface AppInitializer {
    fun getLogLevel(): LogLevel
    fun getEnvironmentName(): String
}
