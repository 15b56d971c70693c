/*
 * Backs the checkout address screen: it loads saved addresses as picker items, searches branches,
 * and reads and stores the selected branch through the cart service. Each load runs in a
 * supervised view-model coroutine, marks its LiveData as fetching first and then posts the result;
 * branch and basket results are single-event LiveData, while the address list is a plain
 * MutableLiveData.
 */
package app.checkout.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.AccountApi
import app.account.api.CartService
import app.livedata.SingleEventLiveData
import app.livedata.setMappedList
import app.livedata.setResult
import app.livedata.setFetching as startFetching
import app.ui.ext2.launchInViewModelScopeSupervised
import app.base2.BaseViewModel
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.mapper.Mapper

class CheckoutAddressViewModel(
    val accountManager: AccountApi,
    val checkoutManager: CartService,
    private val locationPickerMapper: Mapper<Address, DcaDeliveryLocationPicker.ItemEntity>
) : BaseViewModel() {

    private val _locationsResult = MutableLiveData<DcaResult<List<DcaDeliveryLocationPicker.ItemEntity>>>()
    val locationsResult: LiveData<DcaResult<List<DcaDeliveryLocationPicker.ItemEntity>>> get() = _locationsResult

    private val _branchesResult = SingleEventLiveData<DcaResult<Branches>>()
    val branchesResult: LiveData<DcaResult<Branches>> get() = _branchesResult

    private var _clearBasketResult = SingleEventLiveData<DcaResult<Boolean>>()
    val clearBasketResult: LiveData<DcaResult<Boolean>> get() = _clearBasketResult

    var selectedBranch: BranchItem? = null


    /**
     * Clears the basket and posts the outcome to [clearBasketResult]
     */
    fun clearBasket() {
        launchInViewModelScopeSupervised {
            _clearBasketResult.startFetching().setResult(checkoutManager.checkCartValid())
        }
    }

    fun getAddresses() {
        launchInViewModelScopeSupervised {
            // The address result is posted through locationPickerMapper, so observers get picker
            // items rather than raw addresses.
            _locationsResult.startFetching().setMappedList(accountManager.getAddresses(), locationPickerMapper)
        }
    }

    /**
     * Null when the cart service has no selected branch.
     */
    fun getSelectedBranchId(): Int? = checkoutManager.getSelectedBranch()?.id

    fun selectAccountAddress(token: String?) {
        // A null token is ignored; otherwise it is passed on to the account API.
        token?.let(accountManager::setDeviceToken)
    }

    fun selectBranch(branch: BranchItem) {
        checkoutManager.setSelectedBranch(branch)
    }

    /**
     * Defaults ask for the first 1000 branches with no query or coordinates filter.
     */
    fun searchBranches(
        limit: Int = 1000,
        offset: Int = 0,
        query: String? = null,
        coordinates: Coordinates? = null,
    ) {
        launchInViewModelScopeSupervised {

            // startFetching comes before setResult so observers see the loading state ahead of the
            // search result.
            _branchesResult
                .startFetching()
                .setResult(
                    checkoutManager.searchBranches(
                        offset = offset,
                        limit = limit,
                        query = query,
                        coordinates = coordinates
                    )
                )
        }
    }
}
