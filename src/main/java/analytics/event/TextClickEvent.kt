/*
 * Click event tagged as text, enabled by the default account session config's event-tracking flag.
 */
package analytics.event

import app.account.session.AccountSession

/**
 * Text click event.
 */
data class TextClickEvent(val analyticsName: String) : BaseClickEvent(analyticsName) {

    init {
        params["component_type"] = "text"
    }

    override val isEnabled: Boolean
        get() = AccountSession.Defaults.defaultConfig.isEventTrackingEnabled

}
