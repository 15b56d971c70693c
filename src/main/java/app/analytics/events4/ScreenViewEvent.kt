package app.analytics.events4

import analytics.events.BundleParamsEvent
import app.account.session.AccountSession

/**
 * Analytics event reporting that a screen was viewed.
 *
 * Event parameters:
 *  screen_name	Screen name	string
 *  screen_class	Screen class	string
 */
data class ScreenViewEvent(
    private val screenName: String,
    private val className: String
) : BundleParamsEvent() {
    override val name: String
        get() = "screen_view"

    /**
     * Parameters are fixed at construction from the constructor values.
     */
    init {
        params["screen_name"] = screenName
        params["screen_class"] = className
    }

    /**
     * Reads the default config on every call, so a changed analytics setting applies at once.
     */
    override val isEnabled: Boolean
        get() {
        return AccountSession.Defaults.defaultConfig.isScreenViewTrackingEnabled
    }
}
