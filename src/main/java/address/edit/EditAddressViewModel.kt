/*
 * Holds the state of an edit-address form as one AddAddressUiState flow and runs load, update and
 * delete calls against AccountApi. getAddress fills the form from the stored address through the
 * mapper. onUiAction and updateForm then change fields, and editAddress sends the form together
 * with the session user's name and phone. Each call first raises isLoading in the flow state;
 * success clears it, and failure clears it through setError. Successful edit or delete sets
 * finishActivity, and a separate Compose boolean, read and written through getIsLoading and
 * setIsLoading, tracks loading apart from the flow.
 */
package address.edit

import app.account.api.AccountApi
import app.address.add.AddAddressUiState
import app.address.AddressEvent
import androidx.compose.runtime.mutableStateOf
import app.base2.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.list.vertical.address.DcaAddressList
import app.ui.ext.PriceFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.checkout5.DeliveryLocation
import app.mapper.Mapper
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.ui.ext2.launchInViewModelScopeSupervised

class EditAddressViewModel(
    private val accountManager: AccountApi,
    private val myAddressesMapper: Mapper<Address, DcaAddressList.AddressItem>,
) : BaseViewModel() {


    /**
     * The form's single state; every change goes through update, which applies each copy
     * atomically so concurrent updates from the coroutines and UI events are not lost.
     */
    private val state = MutableStateFlow(AddAddressUiState())
    val uiState: StateFlow<AddAddressUiState> = state.asStateFlow()

    /**
     * Written only by setIsLoading; it is independent of the isLoading field inside state, and
     * neither value updates the other.
     */
    private val isLoadingState = mutableStateOf(false)
    private fun setLoadingState() = state.update { it.copy(isLoading = true) }
    fun deleteAddress(addressId: String) {
        launchInViewModelScopeSupervised {
            // Sets the Compose flag to false, while the next line sets the flow state's isLoading
            // to true, so the two loading values disagree for the rest of the delete.
            setLoading(false)
            setLoadingState()

                accountManager.removeAddress(addressId)
                    .doOnSuccess {
                        // Runs after the removal succeeds, using whatever Session currently
                        // reports; its result is not inspected, so the finish update below follows
                        // regardless of how this call ends.
                        accountManager
                            .setDefaultAddress(Session.provideCurrentAddress())
                        // The success path does not pass through setError, so isLoading has to be
                        // cleared here together with the finish signal.
                        state.update { it.copy(finishActivity = true, isLoading = false) }
                    }.doOnError {
                        setError(it)
                    }
            }
        }


    fun setLoading(isLoading: Boolean) {
        setIsLoading(isLoading)
    }

    fun editAddress(id: String) {
        launchInViewModelScopeSupervised {
            setLoadingState()
            // The user may be null, in which case name, lastName and phone are all sent as null.
            val user = Session.provideUser()
            // Snapshot of the form at this moment; field changes made after this line are not part
            // of the request.
            val value = uiState.value
            accountManager
                .updateAddress(
                    id = id,
                    name = user?.firstName,
                    lastName = user?.lastName,
                    phone = user?.phone,
                    buildingName = value.buildingName,
                    city = value.city,
                    isDefault = value.isDefault,
                    countryCode = value.countryCode,
                    postcode = value.postCode,
                    street = value.street,
                    note = value.note,
                    area = value.area,
                    lat = value.latLng?.latitude,
                    long = value.latLng?.longitude,
                    addressIdentifier = value.addressName,
                ).doOnSuccess {
                    state.update {
                        it.copy(
                            finishActivity = true,
                            isLoading = false,
                        )
                    }

                }.doOnError {
                    setError(it)
                }
        }
    }


    fun getAddress(addressId: String) {
        launchInViewModelScopeSupervised {
            setLoadingState()
                accountManager.getAddressById(addressId)
                    .doOnSuccess {
                        // Nullable mapped values are normalised: for example, a null location
                        // gives city, countryCode and postCode as empty strings and latLng as
                        // null, and a null isDefault becomes false.
                        myAddressesMapper.apply(it).let { e ->
                            state.update { address ->
                                address.copy(
                                    isLoading = false,
                                    addressName = e.identifier,
                                    city = e.location?.city.orEmpty(),
                                    area = e.area,
                                    street = e.street,
                                    buildingName = e.building,
                                    note = e.note.orEmpty(),
                                    latLng = e.location?.latLng,
                                    isDefault = e.isDefault ?: false,
                                    countryCode = e.location?.countryId.orEmpty(),
                                    postCode = e.location?.postcode.orEmpty(),
                                )
                            }
                        }
                    }.doOnError {
                        setError(it)
                    }
            }
        }

    fun getIsLoading(): Boolean = isLoadingState.value

    /**
     * Events without a branch here fall to else and leave the state unchanged.
     */
    fun onUiAction(uiActions: AddressEvent) {
        when (uiActions) {
            is AddressEvent.OnAddressNameChange -> {
                state.update {
                    it.copy(addressName = uiActions.value)
                }
            }

            is AddressEvent.OnBuildNameChange -> state.update {
                it.copy(buildingName = uiActions.value)
            }

            is AddressEvent.OnCityChange -> state.update {
                it.copy(city = uiActions.value)
            }

            is AddressEvent.OnAreaChange -> state.update {
                it.copy(area = uiActions.value)
            }

            is AddressEvent.OnStreetChange -> state.update {
                it.copy(street = uiActions.value)
            }

            is AddressEvent.OnDeliveryInstChange -> state.update {
                it.copy(note = uiActions.value)
            }

            else -> Unit
        }
    }

    fun setIsLoading(state: Boolean) {
        isLoadingState.value = state
    }

    /**
     * A null deliveryLocation blanks city, building, street, area, postCode and countryCode.
     * latLng is always replaced by a non-null LatLng built from the coordinates passed through
     * PriceFormatter.valueOrZero, while addressName, note and isDefault keep their current values.
     */
    fun updateForm(deliveryLocation: DeliveryLocation?) {
        state.update { state ->
            state.copy(
                city = deliveryLocation?.city.orEmpty(),
                buildingName = deliveryLocation?.building.orEmpty(),
                street = deliveryLocation?.street.orEmpty(),
                area = deliveryLocation?.area.orEmpty(),
                latLng = LatLng(
                    PriceFormatter.valueOrZero(deliveryLocation?.latLng?.latitude),
                    PriceFormatter.valueOrZero(deliveryLocation?.latLng?.longitude),
                ),
                postCode = deliveryLocation?.postcode.orEmpty(),
                countryCode = deliveryLocation?.countryId.orEmpty(),
            )
        }

    }

    /**
     * Also ends loading, so a failed call stops the flow's loading state. Passing null clears any
     * earlier error.
     */
    fun setError(dcaError: DcaError?) {
        state.update {
            it.copy(
                error = dcaError,
                isLoading = false,
            )
        }
    }
}
