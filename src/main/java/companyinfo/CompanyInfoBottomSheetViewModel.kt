/*
 * Loads branch data through the cart service and exposes it two ways: a Compose-observed
 * screenState (Loading, Idle or Error) and a StateFlow of CompanyInfoBottomSheetUiState.
 * getBranchById fills one branch's company details, while searchAllBranches fills the map's branch
 * list and the selected branch id. Both run in a supervised view-model coroutine and set screen
 * state in their success and error callbacks. Every writer uses update with copy, so each call
 * keeps the fields the others set.
 */
package companyinfo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.account.api.CartService
import app.dca.model.CompanyInfoViewEntity
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.mapper.Mapper
import app.base2.BaseViewModel
import app.ui.ext2.launchInViewModelScopeSupervised
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.map.DcaMapView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CompanyInfoBottomSheetViewModel(
    val checkoutManager: CartService,
    private val branchCompanyInfoMapper: Mapper<BranchItem, CompanyInfoViewEntity>,
    private val mapBranchMapper: Mapper<BranchItem, DcaMapView.Branch>
): BaseViewModel() {

    private val _uiState = MutableStateFlow(CompanyInfoBottomSheetUiState())
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Starts as Loading; only searchAllBranches sets Loading again, while getBranchById moves
     * straight to Idle or Error.
     */
    var screenState by mutableStateOf<CompanyInfoState>(CompanyInfoState.Loading)

    private fun mapBranchItems(branches: Branches?): List<DcaMapView.Branch>? =
        branches?.items?.map { item -> mapBranchMapper.apply(item) }

    /**
     * When no branch is selected, id is null and this returns null.
     */
    private fun getSelectedBranchId() =
        checkoutManager.observeSelectedBranch()
            .value?.id?.toString()

    private fun applyScreenState(state: CompanyInfoState) {
        screenState = state
    }

    fun getBranchById(id: String?) {
        launchInViewModelScopeSupervised {
            // A null or empty id skips the service call and shows errorMapper's default error
            // instead.
            if (id.isNullOrEmpty()) {
                applyScreenState(CompanyInfoState.Error(errorMapper.defaultError()))
                return@launchInViewModelScopeSupervised
            }
            checkoutManager.getOrderBranch(id)
                .doOnSuccess { branchItem ->
                    applyScreenState(CompanyInfoState.Idle)
                    // If the mapper yields null, the text fields become "", the lists empty and
                    // latLng null.
                    val model = branchCompanyInfoMapper.apply(branchItem)
                    _uiState.update {
                        it.copy(
                            latLng = model?.locationLatLng,
                            companyName = model?.title ?: "",
                            companyLocation = model?.locationAddressLine ?: "",
                            timeRanges = model?.timeRanges ?: emptyList(),
                            paymentMethods = model?.paymentMethods ?: emptyList(),
                            orderTypeItems = model?.orderTypeItems ?: emptyList(),
                            contactInfo = model?.contactInfo ?: emptyList()
                        )
                    }
                }
                .doOnError {
                    applyScreenState(CompanyInfoState.Error(it))
                }
        }
    }

    /**
     * The defaults request page 0 with up to 1000 branches, no query and no coordinates.
     */
    fun searchAllBranches(
        pageSize: Int = 1000,
        page: Int = 0,
        query: String? = null,
        coordinates: Coordinates? = null,
    ) {
        launchInViewModelScopeSupervised {
            applyScreenState(CompanyInfoState.Loading)
            // The service takes page before pageSize, the reverse of this method's parameter
            // order.
            checkoutManager.searchBranches(
                page,
                pageSize,
                query,
                coordinates
            )
                .doOnSuccess { branches ->
                    applyScreenState(CompanyInfoState.Idle)
                    // A null branches result gives an empty map list, and selectedBranch is read
                    // when the search succeeds, so it is null if no branch is selected then.
                    _uiState.update {
                        it.copy(
                            branchesForMap = mapBranchItems(branches) ?: emptyList(),
                            selectedBranch = getSelectedBranchId()
                        )
                    }
                }
                .doOnError {
                    applyScreenState(CompanyInfoState.Error(it))
                }
        }
    }

    /**
     * Replaces only latLng, which can overwrite the location set by getBranchById; passing null
     * clears it.
     */
    fun updateLocation(lng: LatLng?) {
        _uiState.update {
            it.copy(latLng = lng)
        }
    }
}
