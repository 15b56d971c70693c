/*
 * Sets up the framework once at app start. A Builder collects optional overrides, and init then
 * reads the app's manifest meta-data and resolves the domain name. It goes on to create the
 * notification channel, start Lokalise and Places when their keys are present, start AppServices
 * and record a single FrameworkConfig. Values set on the builder take precedence over meta-data.
 * Other code reads the record through requireInstance, which fails until init has run.
 */
package app.config

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.google.android.libraries.places.api.Places
import com.lokalise.sdk.Lokalise
import app.di3.module
import app.services.AppServices

class FrameworkConfig private constructor(
    val packageName: String,
    val domainName: String,
    val notificationChannelId: String?
) : org.koin.core.component.KoinComponent {

    class Builder {

        /**
         * Keys looked up in the application's manifest meta-data bundle.
         */
        companion object {
            private const val DOMAIN_VALUE = "com.ralralor.dca.framework.domainName"
            private const val MAP_API_KEY = "com.ralralor.dca.framework.googleMapsApiKey"
            private const val LOKALISE_SDK_TOKEN = "com.ralralor.dca.framework.lokaliseSdkToken"
            private const val LOKALISE_PROJECT_ID = "com.ralralor.dca.framework.lokaliseProjectId"
        }

        private var domainName: String? = null
        private var googleMapsApiKey: String? = null
        private var notificationChannelId: String? = null

        /**
         * Runs Lokalise init, turns off pre-release translations and asks for a translation
         * update, in that order. It returns without doing anything when the token or project id is
         * null or empty.
         */
        private fun initLokalise(context: Context, token: String?, projectId: String?) {
            if (token.isNullOrEmpty() || projectId.isNullOrEmpty()) return
            Lokalise.init(context, token, projectId)
            Lokalise.setPreRelease(false)
            Lokalise.updateTranslations()
        }

        private fun createNotificationChannel(context: Context, channelId: String?) {
            // Channels exist only on API 26 (O) and up, so on older releases, or with no channel
            // id set, nothing is created. The visible channel name comes from StringResources.
            if (channelId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val defaultChannel = NotificationChannel(
                    channelId,
                    context.getString(StringResources.notificationChannelName),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(defaultChannel)
            }
        }

        fun setDomainName(domainName: String) = apply {
            this.domainName = domainName
        }

        fun setNotificationChannelId(channelId: String) = apply {
            this.notificationChannelId = channelId
        }

        /**
         * Throws RuntimeException when no domain name is set on the builder and none is found
         * under the domain meta-data key.
         */
        @Throws(RuntimeException::class)
        @Synchronized
        fun init(app: Application) {
            val ai = app.applicationContext.packageManager?.getApplicationInfo(
                app.packageName,
                PackageManager.GET_META_DATA
            )
            val bundle: Bundle? = ai?.metaData
            // When setDomainName was never called, the meta-data string is used. With neither
            // present, init throws here before any side effect.
            val domainName = domainName ?: bundle?.getString(DOMAIN_VALUE)
            ?: throw RuntimeException("Invalid domain name")

            val mapApiKey = googleMapsApiKey ?: bundle?.getString(MAP_API_KEY)
            val lokaliseToken = bundle?.getString(LOKALISE_SDK_TOKEN)
            val lokaliseProjectId = bundle?.getString(LOKALISE_PROJECT_ID)

            createNotificationChannel(app.applicationContext, notificationChannelId)

            // Lokalise starts only when both the token and the project id come from meta-data.
            if (lokaliseProjectId != null && lokaliseToken != null) {
                initLokalise(app.applicationContext, lokaliseToken, lokaliseProjectId)
            }

            if (mapApiKey != null) {
                Places.initialize(app.applicationContext, mapApiKey)
            }

            AppServices.Starter(app.applicationContext).start()

            // Only the first init creates the instance. Later calls repeat the channel, SDK and
            // service setup but keep the original values.
            if (instance == null) {
                instance = FrameworkConfig(
                    app.packageName,
                    domainName,
                    notificationChannelId
                )
            }
        }
    }

    companion object {

        val modules = listOf(module)

        private var instance: FrameworkConfig? = null

        /**
         * Returns the instance, or throws IllegalStateException when init hasn't run yet.
         */
        fun requireInstance(): FrameworkConfig {
            if (instance == null) {
                throw IllegalStateException("Dca framework not build!")
            }
            return instance!!
        }
    }
}
