package app.services

import analytics.config.AccountConfig
import analytics.events.AdjustEventProvider
import analytics.events.BundleConvertible
import analytics.events.NamedEvent
import android.content.Context
import app.account.session.AccountSession
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics session. FrameworkConfig.Builder.init starts it through Starter; events go to
 * Firebase Analytics and, once initialize has set Adjust up, to Adjust, each when the config allows.
 */
class AppServices private constructor(context: Context) : AccountSession {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private var isGuest: Boolean? = null

    override val config: AccountConfig
        get() = AccountSession.Defaults.defaultConfig

    override fun initialize(context: Context, appToken: String, environment: String, logLevel: LogLevel) {
        val adjustConfig = AdjustConfig(context, appToken, environment)
        adjustConfig.setLogLevel(logLevel)
        Adjust.onCreate(adjustConfig)
        config.isAdjustTrackingEnabled = true
    }

    /**
     * Sends the event to each service that takes its form; a disabled or unnamed event is dropped.
     */
    override fun setCallback(callback: NamedEvent) {
        val name = callback.name
        if (!callback.isEnabled || name.isNullOrEmpty()) return
        if (callback is BundleConvertible && config.isFirebaseTrackingEnabled) {
            firebaseAnalytics.logEvent(name, callback.toBundle())
        }
        if (callback is AdjustEventProvider && config.isAdjustTrackingEnabled) {
            Adjust.trackEvent(callback.toAdjustEvent())
        }
    }

    override fun setUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun setGuest(isGuest: Boolean?) {
        this.isGuest = isGuest
    }

    override fun reset() {
        setUserId(null)
        isGuest = null
    }

    class Starter(private val context: Context) {
        fun start() {
            if (instance == null) instance = AppServices(context.applicationContext)
        }
    }

    companion object {
        private var instance: AppServices? = null

        fun getInstance(): AppServices =
            instance ?: throw IllegalStateException("AppServices not started")
    }
}
