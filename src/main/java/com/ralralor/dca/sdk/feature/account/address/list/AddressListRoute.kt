/*
 * Navigation targets from the address list: adding an address, or editing one by optional id.
 */
package com.ralralor.dca.sdk.feature.account.address.list

sealed class AddressListRoute {
    data object NavigateToAddAddress : AddressListRoute()

    data class NavigateToEditAddress(val addressId: String? = null) : AddressListRoute()
}
