/*
 * Contract for the environment setup that DcaSdk's builder drives. It calls configure first, then
 * getDefaultEnvironment and createClient. A null client adds no interceptor.
 */
package app.resources2

import android.app.Application
import android.content.Context
import com.adjust.sdk.LogLevel
import okhttp3.Interceptor

interface AppInitializer {
    fun getLogLevel(): LogLevel
    fun getEnvironmentName(): String
    fun configure(app: Application, environments: List<AnalyticsTracker>, isDebug: Boolean, flavorId: String?)
    fun getDefaultEnvironment(): AnalyticsTracker?
    fun createClient(context: Context): Interceptor?
}
