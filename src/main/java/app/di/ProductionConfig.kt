/*
 * Supplies an AppInitializer that reports the name "production" and suppresses Adjust logging.
 * Otherwise it does nothing: configure returns without side effects, and the default environment
 * and interceptor are both null.
 */
package app.di

import android.app.Application
import android.content.Context
import app.resources2.AppInitializer
import app.resources2.AnalyticsTracker as Environment
import okhttp3.Interceptor
import com.adjust.sdk.LogLevel

class ProductionConfig(): AppInitializer
{
  override fun getEnvironmentName(): String = "production"

  override fun getLogLevel(): LogLevel = LogLevel.SUPRESS

  override fun configure(
    app: Application,
    environments: List<Environment>,
    isDebug: Boolean,
    flavorId: String?
  ) {
    return
  }

  override fun getDefaultEnvironment(): Environment? = null

  override fun createClient(context: Context): Interceptor? = null
}
