/*
 * Keeps the add-address form in a private MutableStateFlow and exposes it read-only through
 * uiStateFlow. The state is updated from UI events, from a preselected delivery location and from
 * the save result. applyAddress fills in the fields and marks the instance as initialized, which
 * isInitialized then reports. addAddress sends the current snapshot through AccountApi in a
 * supervised coroutine, then either sets finishActivity or records the error.
 */
package app.address.add

import app.account.api.AccountApi
import app.address.AddressEvent
import app.checkout5.DeliveryLocation
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.ui.ext2.launchInViewModelScopeSupervised
import app.base2.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.ui.ext.toDoubleOrZero

class AddAddressViewModel(
    private val accountManager: AccountApi
) : BaseViewModel() {

    /**
     * Only applyAddress sets this, and nothing resets it, so it stays true afterwards.
     */
    private var initialized = false
    private val uiState: MutableStateFlow<AddAddressUiState> =
        MutableStateFlow(AddAddressUiState())

    val uiStateFlow: StateFlow<AddAddressUiState> = uiState.asStateFlow()

    fun addAddress() {
        launchInViewModelScopeSupervised {
            startLoading()

            // If there is no session user, the phone is passed as null.
            val user = Session.provideUser()
            val latLng = uiStateFlow.value.latLng
            // Each field is read from uiStateFlow.value when this call is made. lat and long are
            // null only while latLng has never been set.
            accountManager.addAddress(
                phone = user?.phone,
                buildingName = uiStateFlow.value.buildingName,
                city = uiStateFlow.value.city,
                countryCode = uiStateFlow.value.countryCode,
                postcode = uiStateFlow.value.postCode,
                street = uiStateFlow.value.street,
                note = uiStateFlow.value.note,
                area = uiStateFlow.value.area,
                lat = latLng?.latitude,
                long = latLng?.longitude,
                addressIdentifier = uiStateFlow.value.addressName
            )
                .doOnSuccess {
                    // Nothing here resets finishActivity once it has been set to true.
                    uiState.update {
                        it.copy(
                            isLoading = false,
                            finishActivity = true
                        )
                    }
                }
                .doOnError {
                    // On failure, loading is cleared and the error is stored.
                    showError(it)
                }
        }
    }

    private fun startLoading() {
        uiState.update {
            it.copy(
                isLoading = true
            )
        }
    }

    /**
     * Passing a null error clears any stored error and also stops loading.
     */
    fun showError(error: DcaError?) {
        uiState.update {
            it.copy(
                isLoading = false,
                error = error
            )
        }
    }

    /**
     * Each event copies its value into exactly one field, and events of any other type leave the
     * state unchanged. Postcode, country and latLng have no event here.
     */
    fun handleUiAction(uiActions: AddressEvent) {
        if (uiActions is AddressEvent.OnAddressNameChange) {
            uiState.update {
                it.copy(
                    addressName = uiActions.value
                )
            }
        } else if (uiActions is AddressEvent.OnBuildNameChange) {
            uiState.update {
                it.copy(
                    buildingName = uiActions.value
                )
            }
        } else if (uiActions is AddressEvent.OnCityChange) {
            uiState.update {
                it.copy(
                    city = uiActions.value
                )
            }
        } else if (uiActions is AddressEvent.OnAreaChange) {
            uiState.update {
                it.copy(
                    area = uiActions.value
                )
            }
        } else if (uiActions is AddressEvent.OnStreetChange) {
            uiState.update {
                it.copy(
                    street = uiActions.value
                )
            }
        } else if (uiActions is AddressEvent.OnDeliveryInstChange) {
            uiState.update {
                it.copy(
                    note = uiActions.value
                )
            }
        }
    }

    fun isInitialized(): Boolean = initialized

    /**
     * A null location or null parts of it become empty strings. latLng is always replaced, so it
     * is non-null afterwards. addressName, note and isDefault are left as they were.
     */
    fun applyAddress(location: DeliveryLocation?) {
        initialized = true
        uiState.update {
            it.copy(
                city = location?.city.orEmpty(),
                area = location?.area.orEmpty(),
                street = location?.street.orEmpty(),
                buildingName = location?.building.orEmpty(),
                postCode = location?.postcode.orEmpty(),
                countryCode = location?.countryId.orEmpty(),
                latLng = LatLng(
                    location?.latLng?.latitude.toDoubleOrZero(),
                    location?.latLng?.longitude.toDoubleOrZero(),
                )
            )
        }
    }
}
