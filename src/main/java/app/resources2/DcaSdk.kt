/*
 * Sets up and holds the app-wide SDK instance. A nested Builder gathers ids, URLs and flags; its
 * initialize resolves the base URL, builds the network interceptors, runs the environment
 * configuration and stores one DcaSdk in a companion field. initializeWithModules then starts Koin
 * with the SDK's module list plus the caller's. After that, setup can pull the account and cart
 * services from Koin, clear the session and apply the stored locale. getInstance hands out the
 * stored instance, and stopTracking and applyLocale act through the services that setup filled in.
 */
package app.resources2

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.account.api.AccountApi
import app.account.api.CartService
import app.config.HeaderInterceptor
import app.mapping.ModuleRegistry as CoreModuleRegistry
import app.di.ProductionConfig
import app.di.apiServiceModule
import app.di.cacheModuleInstance as cacheDataSourceModule
import app.di.cacheModule
import app.di.dcaModule
import app.di.preferencesModule
import app.di.repositoryModule
import app.di3.module as sdkModule
import app.di.ServiceModule.module as serviceModule
import app.modules.modules as appModules
import app.payment.PaymentClient
import app.di2.providers
import app.ui.feedback.DeviceInfo
import com.ralralor.dca.core.model.SupportedCountryCodes
import com.lokalise.sdk.Lokalise
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Holds the settings chosen through Builder and is created only by Builder.initialize through the
 * private constructor.
 */
class DcaSdk private constructor(
    private val appInitializer: AppInitializer?,
    val appId: String?,
    val baseUrl: String?,
    val interceptors: List<Interceptor>?,
    val websiteId: String?,
    private val versionCode: String?,
    val versionName: String?,
    val homeProductLimit: Int?,
    val payfortSuccessUrl: String?,
    val youtubeApiKey: String?,
    val restaurantInfoSectionVisibility: Boolean?,
    val isMapEnabled: Boolean?,
    val onlyOneNotification: Boolean?
): KoinComponent {

    /**
     * Both services stay null until setup runs. Before that, stopTracking does nothing, and
     * applyLocale sees a null locale and sets nothing.
     */
    private var authService: AccountApi? = null
    private var trackerService: CartService? = null

    /**
     * Koin must already be started, as initializeWithModules does, because each by inject()
     * delegate resolves from the global Koin context when it is first read. The session is cleared
     * before the locale is read.
     */
    fun setup() {
        val authService: AccountApi by inject()
        this.authService = authService

        val trackerService: CartService by inject()
        this.trackerService = trackerService

        authService.clearSession()
        applyLocale()
    }

    fun stopTracking() {
        trackerService?.resetCheckout()
    }

    /**
     * The comparison ignores case: "en" sets English with the US country code, and "ar" sets
     * Arabic with no country. Any other value, or null, leaves Lokalise unchanged.
     */
    fun applyLocale() {
        val locale = authService?.getLocale()
        if (locale.equals("EN", true)) {
            val country = SupportedCountryCodes.COUNTRY_CODE_US.countryCode
            Lokalise.setLocale("EN", country)
        } else if (locale.equals("AR", true)) {
            Lokalise.setLocale("AR")
        }
    }

    /**
     * Collects options through chained setters that each return the same builder. initialize reads
     * the fields at call time, so setters must run before it.
     */
    class Builder() {
        private var appId: String? = null
        private var baseUrl: String? = null
        private var websiteId: String? = null
        private var versionName: String? = null
        private var versionCode: String? = null
        private var paymentApiKey: String? = null
        private var paymentSecretKey: String? = null
        private var interceptors: List<Interceptor> = emptyList()
        private var items: List<AnalyticsTracker> = emptyList()
        /**
         * configure receives this flag in the position the interface names isDebug, and
         * versionCode in the flavorId position.
         */
        private var analyticsEnabled = true
        private var restaurantInfoEnabled = true
        private var homeProductLimit: Int? = null
        private var payfortSuccessUrl: String? = "https://payments.example/handlepayfort.php"
        private var youtubeApiKey: String? = null
        private var restaurantInfoSectionVisibility: Boolean? = true
        private var isMapEnabled: Boolean = true
        private var onlyOneNotification: Boolean = false


        fun setAnalyticsEnabled(isEnabled: Boolean): Builder {
            this.analyticsEnabled = isEnabled
            return this
        }

        fun setHomeProductLimit(limit: Int): Builder {
            this.homeProductLimit = limit
            return this
        }

        fun setRestaurantInfoEnabled(isEnabled: Boolean): Builder {
            this.restaurantInfoEnabled = isEnabled
            return this
        }

        fun setYoutubeApiKey(youtubeApiKey: String): Builder {
            this.youtubeApiKey = youtubeApiKey
            return this
        }
        fun setAppId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun setPaymentApiKey(paymentApiKey: String?): Builder {
            this.paymentApiKey = paymentApiKey
            return this
        }

        fun setPaymentSecretKey(paymentApiKey: String?): Builder {
            this.paymentSecretKey = paymentApiKey
            return this
        }


        fun setVersionCode(versionCode: String): Builder {
            this.versionCode = versionCode
            return this
        }

        fun setVersionName(versionName: String): Builder {
            this.versionName = versionName
            return this
        }

        fun setWebsiteId(websiteId: String?): Builder {
            this.websiteId = websiteId
            return this
        }

        /**
         * Every client gets this header interceptor, whatever restaurantInfoEnabled says. It is
         * built from device info, the builder's version name, app id and version code, and the
         * given website id.
         */
        private fun createStoreClient(context: Context, websiteId: String?): HeaderInterceptor {
            return HeaderInterceptor(
                DeviceInfo(context), versionName, appId, versionCode, websiteId
            )
        }

        /**
         * The lock is on this builder only, while instance is a companion field shared by all
         * builders.
         */
        @Synchronized
        fun initialize(app: Application) {
            val packageManager: PackageManager? = app.applicationContext.packageManager
            val info = packageManager?.getApplicationInfo(
                app.applicationContext.packageName, PackageManager.GET_META_DATA
            )
            val bundle = info?.metaData
            val config = ProductionConfig()
            config.configure(app, items, analyticsEnabled, versionCode)
            config.getDefaultEnvironment()
            // An explicit setBaseUrl wins, then the manifest meta-data entry. With neither,
            // initialize throws before any instance exists.
            val baseUrl = this.baseUrl ?: bundle?.getString("com.ralralor.dca.sdk.baseUrl")
            ?: throw RuntimeException("Invalid api base url")
            val interceptors = mutableListOf<Interceptor>()
            PaymentClient.Builder()
                .setApiKey(paymentApiKey)
                .setSecretKey(paymentSecretKey)
                .setContext(app.applicationContext)
            val clientInterceptor: Interceptor?

            interceptors.add(createStoreClient(app.applicationContext, websiteId))

            // The header interceptor is always first. createClient is consulted only when
            // restaurantInfoEnabled is set, and a null reply adds nothing, so the list holds one
            // or two interceptors.
            if (restaurantInfoEnabled) {
                clientInterceptor = config.createClient(app.applicationContext)
                if (clientInterceptor != null) {
                    interceptors.add(clientInterceptor)
                }
            }

            // Everything above, configure included, runs on every call. Only the first call that
            // reaches this point sets instance, and later calls leave it and its settings
            // unchanged.
            if (instance != null) return

            // The ProductionConfig used above is kept as the instance's AppInitializer.
            instance = DcaSdk(
                config, appId, baseUrl, interceptors, websiteId, versionCode, versionName,
                homeProductLimit, payfortSuccessUrl, youtubeApiKey, restaurantInfoSectionVisibility,
                isMapEnabled, onlyOneNotification
            )
        }


        /**
         * Koin starts only after initialize succeeds, with the SDK's modules listed ahead of the
         * caller's. setup must come after this. Koin's startKoin throws if Koin is already
         * started, so this runs once per process.
         */
        @Synchronized
        fun initializeWithModules(app: Application, modules: List<Module>) {
            initialize(app)
            startKoin {
                androidContext(app.applicationContext)
                modules(DcaSdk.modules + modules)
            }
        }

        companion object
    }



    companion object {
        /**
         * Concatenated once when the companion is first used, in this order, and placed before the
         * caller's modules by initializeWithModules.
         */
        val modules: List<Module> = dcaModule + serviceModule + apiServiceModule + repositoryModule +
                cacheModule + cacheDataSourceModule + preferencesModule + providers +
                CoreModuleRegistry.getModules() + appModules + sdkModule

        /**
         * Null until a Builder's initialize gets past the base URL check. After that, it is never
         * replaced.
         */
        private var instance: DcaSdk? = null

        /** The locale the app runs in: the device's, which the store language follows. */
        val SDK_LOCALE: java.util.Locale get() = java.util.Locale.getDefault()

        /**
         * Throws NullPointerException if called before initialize has stored an instance.
         */
        fun getInstance(): DcaSdk {
            return instance!!
        }
    }
}
