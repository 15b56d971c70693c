package app.account3

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session

/**
 * Updates the addresses in the [Session], and changes the current address appropriately.
 *
 * @param [response] the updated address list.
 * @param [addressId] that identifies the Address.
 */
internal fun editAddressContinuation(response: List<Address>?, addressId: String, makeCurrent: Boolean) {

    Session.updateAddresses(response)
    // Swap in the edited copy, or null if the new list lacks it.
    if (Session.provideCurrentAddress()?.id == addressId) {
        Session.setCurrentAddress(response?.find { it.id == addressId })
    }

    // Runs last, so makeCurrent overrides the step above.
    if (makeCurrent) {
        Session.setCurrentAddress(addressId)
    }
}
