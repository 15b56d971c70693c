package app.ordering

import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import app.config.FrameworkConfig
import app.resources2.DcaSdk

/**
 * The Application named in the manifest: builds the framework (notification channel,
 * translations, places, services), then the SDK and Koin with the framework's modules. The
 * settings are the manifest's: its meta-data (base URL, website id, keys) and its version.
 */
class OrderingApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FrameworkConfig.Builder().setNotificationChannelId(ORDERS_CHANNEL).init(this)
        val info = packageManager.getPackageInfo(packageName, 0)
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        DcaSdk.Builder()
            .setAppId(packageName)
            .setWebsiteId(metaData?.get("com.ralralor.dca.sdk.websiteId")?.toString())
            .setVersionName(info.versionName.orEmpty())
            .setVersionCode(PackageInfoCompat.getLongVersionCode(info).toString())
            .apply { metaData?.getString("com.ralralor.dca.sdk.youtubeApiKey")?.let { setYoutubeApiKey(it) } }
            .initializeWithModules(this, FrameworkConfig.modules)
        // The session (auth, session key, address, locale) is rebuilt from storage before any call.
        DcaSdk.getInstance().setup()
    }

    private companion object {
        /** The channel the push service posts order updates to. */
        const val ORDERS_CHANNEL = "orders"
    }
}
