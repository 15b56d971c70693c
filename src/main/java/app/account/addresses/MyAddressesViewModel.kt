/*
 * Loads the user's addresses when created, maps them to list items, keeps those in the store's
 * country and splits off the default one. Successes and errors both end loading and are written to
 * one MutableStateFlow, exposed read-only as stateFlow. getAddresses can be called again, and each
 * success replaces the list and the default address.
 */
package app.account.addresses

import app.account.api.AccountApi
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.mapper.Mapper
import app.base2.BaseViewModel
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.list.vertical.address.DcaAddressList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MyAddressesViewModel(
    private val accountManager: AccountApi,
    private val myAddressesMapper: Mapper<Address, DcaAddressList.AddressItem>,
) : BaseViewModel() {

    private val state: MutableStateFlow<MyAddressesUiState> = MutableStateFlow(MyAddressesUiState())
    val stateFlow = state.asStateFlow()

    init {
        getAddresses()
    }

    /**
     * Comparing with false drops items whose flag is null, and findDefault never picks them
     * either, so such items appear nowhere.
     */
    private fun filterNonDefault(items: List<DcaAddressList.AddressItem>?): List<DcaAddressList.AddressItem>? =
        items?.filter { it.isDefault == false }

    /**
     * Only the first flagged item becomes the default; filterNonDefault still drops any later
     * flagged items.
     */
    private fun findDefault(items: List<DcaAddressList.AddressItem>?): DcaAddressList.AddressItem? =
        items?.find { it.isDefault == true }

    // Keeps only addresses in the country of the current store
    private fun filterByCountryCode(addressList: List<DcaAddressList.AddressItem>?): List<DcaAddressList.AddressItem>? =
        addressList?.filter {
            // The store config is read once per item; if it is null, only items whose countryId is
            // also null pass, since null equals null.
            it.location?.countryId == Session.provideStoreConfig()?.countryCode
        }

    fun getAddresses() {
        launchInViewModelScopeSupervised {
            accountManager.getAddresses()
                .doOnSuccess { addresses ->
                    val filteredAddresses =
                        addresses?.map(myAddressesMapper::apply)
                            .let(::filterByCountryCode)

                    // A null response stays null through map and the country filter, so the
                    // default is null and addresses ends up null.
                    val defaultAddress = findDefault(filteredAddresses)

                    // update builds the copy from the current value, so error is not changed here
                    // and keeps whatever value it had before.
                    state.update {
                        // The entity is built even without a default, with every field null, so
                        // the UI has to check hasDefaultAddress.
                        it.copy(
                            isLoading = false,
                            hasDefaultAddress = defaultAddress != null,
                            addresses = filterNonDefault(filteredAddresses)?.toImmutableList(),
                            defaultAddress = DefaultAddressEntity(
                                latitude = defaultAddress?.location?.latLng?.latitude,
                                longitude = defaultAddress?.location?.latLng?.longitude,
                                name = defaultAddress?.identifier,
                                id = defaultAddress?.id,
                                addressLine = defaultAddress?.location?.addressLine
                            ),
                        )
                    }
                }
                .doOnError { error ->
                    setError(error)
                }
        }
    }

    /**
     * Public as well as used for request failures; it ends loading but keeps any list and default
     * address already in the state.
     */
    fun setError(error: DcaError?) = state.update {
        it.copy(isLoading = false, error = error)
    }
}
