/*
 * Click event tagged as a button, enabled only by the AppServices config button-click flag.
 */
package analytics.event

import app.services.AppServices

data class ButtonClickEvent(val analyticsName: String) : BaseClickEvent(analyticsName) {

    init {
        params["component_type"] = "button"
    }

    override val isEnabled: Boolean
        get() = AppServices.getInstance().config.isButtonClickEventsEnabled

}
