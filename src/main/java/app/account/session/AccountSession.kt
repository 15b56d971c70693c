package app.account.session

import analytics.config.AccountConfig
import analytics.config.DefaultAnalyticsConfig
import analytics.events.NamedEvent
import android.content.Context
import com.adjust.sdk.LogLevel

/**
 * A central manager for account-related operations and the application's analytics state.
 *
 * This interface defines core account functionalities, including user identity management,
 * configuration handling, and initialization.
 */
interface AccountSession {

    /**
     * Gets the configuration instance used for account settings.
     *
     * @return The active [AccountConfig] instance.
     */
    val config: AccountConfig

    /**
     * Initializes the account session with the given context and configuration parameters.
     *
     * @param context The context used for initialization.
     * @param appToken The token of the application.
     * @param environment The environment setting.
     * @param logLevel The logging level.
     */
    fun initialize(context: Context, appToken: String, environment: String, logLevel: LogLevel)

    /**
     * Sets the callback of the session.
     *
     * @param callback The [NamedEvent] to use.
     */
    fun setCallback(callback: NamedEvent)

    /**
     * Updates the user ID associated with the current session.
     *
     * @param userId The identifier of the user, or null.
     */
    fun setUserId(userId: String?)

    /**
     * Sets whether the current session belongs to a guest user.
     *
     * @param isGuest `true` if the session is for a guest user, `false` if not, or null.
     */
    fun setGuest(isGuest: Boolean?)

    /**
     * Resets the account session.
     */
    fun reset()

    /**
     * Default configuration settings.
     */
    object Defaults {

        /**
         * The default analytics configuration used for account settings.
         */
        val defaultConfig: AccountConfig = DefaultAnalyticsConfig()
    }
}
