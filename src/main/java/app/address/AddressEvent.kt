/*
 * Defines the events an address form can send, as subtypes of one sealed class, so a handler's
 * `when` can cover every case.
 */
package app.address

import app.checkout5.DeliveryLocation

sealed class AddressEvent {

    data class OnAddressNameChange(val value: String) : AddressEvent()
    data object OnAddressNameInputClick : AddressEvent()

    data object OnSaveClick : AddressEvent()

    /**
     * The new text comes with a validity flag, so the receiver gets the check result along with
     * the value.
     */
    data class OnAreaChange(val value: String, val isValid: Boolean) : AddressEvent()

    data class OnCityChange(val value: String, val isValid: Boolean) : AddressEvent()

    data class OnStreetChange(val value: String, val isValid: Boolean) : AddressEvent()

    data class OnBuildNameChange(val value: String) : AddressEvent()

    data class OnDeliveryInstChange(val value: String) : AddressEvent()

    /**
     * The location defaults to null, so the event can be sent without a known position.
     */
    data class OnRefineMapClick(val location: DeliveryLocation? = null) : AddressEvent()
}
