/*
 * Screen state holder for picking a delivery branch or address. It sends work to CartService and
 * AccountApi, and reports async results through two single-event LiveData streams that the screen
 * observes via the getters. Branch search results pass through the injected mapper into picker
 * items before they are published. The event-building methods only copy location fields into
 * analytics objects.
 */
package checkout.map

import analytics.events.BundleParamsEvent
import androidx.lifecycle.LiveData
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.ui.ext2.launchInViewModelScopeSupervised
import app.analytics.events.DeliveryAddressFailureEvent
import app.analytics.events.DeliveryAddressSuccessEvent
import app.livedata.SingleEventLiveData
import app.livedata.setFetching as setLoading
import app.livedata.setResult
import app.checkout5.DeliveryLocation
import app.account.api.AccountApi
import app.account.api.CartService
import app.mapper.Mapper
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.base2.BaseViewModel

class MapViewModel(
    private val accountManager: AccountApi,
    private val checkoutManager: CartService,
    private val branchMapper: Mapper<Branches, List<DcaDeliveryLocationPicker.ItemEntity>>,
) : BaseViewModel() {


    /**
     * Single-event stream, so each cart check result reaches an observer once rather than being
     * replayed on resubscribe.
     */
    private var clearBasketState = SingleEventLiveData<DcaResult<Boolean>>()


    /**
     * Holds picker items mapped from the last search, or the failure that search returned.
     */
    private val branchesState = SingleEventLiveData<DcaResult<List<DcaDeliveryLocationPicker.ItemEntity>>>()

    private var selectedBranch: BranchItem? = null

    fun getSelectedBranch(): BranchItem? = selectedBranch

    fun getBranchesLiveData(): LiveData<DcaResult<List<DcaDeliveryLocationPicker.ItemEntity>>> = branchesState


    fun getClearBasketLiveData(): LiveData<DcaResult<Boolean>> = clearBasketState

    /**
     * Publishes a loading state first, then the outcome of checkCartValid, inside a supervised
     * view-model coroutine, so a failure here does not cancel sibling work.
     */
    fun clearBasket() {
        launchInViewModelScopeSupervised {
            clearBasketState.setLoading().setResult(checkoutManager.checkCartValid())
        }
    }


    /**
     * Stores the choice in CartService, not in the local selectedBranch field.
     */
    fun chooseBranch(branch: BranchItem) {
        checkoutManager.setSelectedBranch(branch)
    }

    fun chooseBranchById(branchId: String){
        checkoutManager.setSelectedBranchId(branchId)
    }

    fun saveAddress(address: Address) {
        accountManager.setDefaultAddress(address)
    }

    /**
     * pageNumber goes to the service as offset and pageSize as limit. With the defaults, one call
     * asks for offset 0 and limit 1000. query is sent as the delivery type.
     */
    fun searchBranch(
        pageSize: Int = 1000,
        pageNumber: Int = 0,
        query: String,
        coordinates: Coordinates
    ) {
        launchInViewModelScopeSupervised {
            checkoutManager.searchBranch(
                offset = pageNumber,
                limit = pageSize,
                deliveryType = query,
                coordinates = coordinates,
                withScheduleLater = null,
                entityId = null,
                sort = null,
                isBrandFiltering = false
            ).doOnSuccess {
                // Success maps the raw Branches through branchMapper before wrapping it, so
                // observers receive picker entities.
                branchesState.setResult(
                    DcaResult.Success(
                        data = branchMapper.apply(it)
                    )
                )
            }.doOnError {
                // Error is forwarded as a Fail result. The stream never shows a loading state for
                // searches.
                branchesState.setResult(
                    DcaResult.Fail(it)
                )
            }
        }
    }

    /**
     * A null location still saves an address: every location field becomes null and the
     * coordinates become Coordinates(null, null). The user comes from Session and the identifier
     * is passed through unchanged.
     */
    fun saveLocationAddress(location: DeliveryLocation?, identifier: String) {
        with(location) {
            accountManager.setDefaultAddress(
                Address.newInstance(
                    Session.provideUser(), "-1", this?.building, this?.city, false,
                    this?.countryId, this?.postcode, this?.street, null, this?.area,
                    Coordinates(this?.latLng?.latitude, this?.latLng?.longitude), identifier
                )
            )
        }
    }

    /**
     * Builds a success analytics event from the location's latitude, longitude and address line,
     * each null when the location or latLng is null.
     */
    fun toLocationDetails(
        dcaLocation: DeliveryLocation?,
    ): BundleParamsEvent = DeliveryAddressSuccessEvent(
        latitude = dcaLocation?.latLng?.latitude,
        longitude = dcaLocation?.latLng?.longitude,
        addressName = dcaLocation?.addressLine,
    )

    /**
     * Same fields as toLocationDetails, but wrapped in a failure event.
     */
    fun toLocationInfo(
        dcaLocation: DeliveryLocation?,
    ): BundleParamsEvent = DeliveryAddressFailureEvent(
        latitude = dcaLocation?.latLng?.latitude,
        longitude = dcaLocation?.latLng?.longitude,
        addressName = dcaLocation?.addressLine,
    )
}
