/*
 * Records confirming a delivery type, with a fixed component_type of button and the given
 * timestamp.
 */
package app.analytics.events

import analytics.events.BundleParamsEvent
import app.services.AppServices

data class DeliveryTimeSelectionEvent(
    private val timestamp: Long
) : BundleParamsEvent() {
    private val eventName = "confirm_delivery_type"

    init {
        params.put("component_type", "button")
        params.put("timestamp", timestamp)
    }

    /**
     * Reads the flag from the AppServices config rather than the session defaults.
     */
    override val isEnabled: Boolean
        get() = AppServices.getInstance().config.isCustomEventTrackingEnabled

    override val name: String
        get() = eventName
}
