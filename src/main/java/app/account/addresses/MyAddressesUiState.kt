/*
 * Screen state for the address list; its error comes through the ErrorState base.
 */
package app.account.addresses

import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.uipack.components.list.vertical.address.DcaAddressList
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The defaults describe the first frame: loading, an empty list and no default address; addresses
 * becomes null when a successful response carries no list.
 */
data class MyAddressesUiState(
    val isLoading: Boolean = true,
    val addresses: ImmutableList<DcaAddressList.AddressItem>? = persistentListOf(),
    val hasDefaultAddress: Boolean = false,
    val defaultAddress: DefaultAddressEntity? = null,
    override val error: DcaError? = null,
):ErrorState()
