/*
 * Records a failed delivery address selection with its coordinates and name, and the three
 * nullable values go into params as given.
 */
package app.analytics.events

import analytics.events.BundleParamsEvent
import app.account.session.AccountSession

class DeliveryAddressFailureEvent(
    private val latitude: Double?,
    private val longitude: Double?,
    private val addressName: String?
) : BundleParamsEvent() {

    init {
        params.put("lat_variable", latitude)
        params.put("lng_variable", longitude)
        params.put("address_variable", addressName)
    }

    /**
     * Evaluated on every access rather than cached, unlike the error events.
     */
    override val isEnabled: Boolean
        get() = AccountSession.Defaults.defaultConfig.isCustomEventTrackingEnabled

    override val name: String
        get() = "delivery_address_selection_failure"
}
