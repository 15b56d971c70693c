/*
 * Stores the address list in Session, then optionally makes its default entry the current address.
 */
package app.account3

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session

internal fun addAddressHandler(addresses: List<Address>?, isDefaultAddress: Boolean) {
    Session.updateAddresses(addresses)

    if (isDefaultAddress && addresses != null) {
        // A null isDefault does not match, and with no match the current address stays unchanged.
        val defaultAddress = addresses.firstOrNull { it.isDefault == true }
        defaultAddress?.let { Session.setCurrentAddress(it.id) }
    }
}
