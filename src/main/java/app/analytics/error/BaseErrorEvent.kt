/*
 * Base for error analytics events: the constructor writes six values into params, and tracking
 * follows the default config's error-events flag.
 */
package app.analytics.error

import analytics.events.BundleParamsEvent
import app.account.session.AccountSession

abstract class BaseErrorEvent(
    code: String?,
    message: String?,
    type: String?,
    url: String?,
    screenName: String?,
    errorClassName: String
) : BundleParamsEvent() {
    /**
     * Read once at construction, so a later config change does not affect an existing event.
     */
    private val enabled: Boolean = AccountSession.Defaults.defaultConfig.isErrorEventsTrackingEnabled

    init {
        params.put("code", code)
        params.put("type", type)
        params.put("message", message)
        params.put("url", url)
        params.put("screen", screenName)
        params.put("raw-data", errorClassName)

    }

    override val isEnabled: Boolean
        get() = enabled
}
