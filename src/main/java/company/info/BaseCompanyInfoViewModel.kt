/*
 * Keeps the company-info screen's state in two state flows: one holds the screen content, the
 * other the loading status. On creation the view model starts collecting the selected branch from
 * the cart service and maps each value into name, address, hours and similar fields. It also runs
 * one branch search, whose result fills the list of other branches (without the selected one) and
 * the map markers. Both coroutines write the same UI state through update, and each copies only
 * its own fields, so neither wipes out the other's data.
 */
package company.info

import androidx.lifecycle.asFlow
import com.google.android.gms.maps.model.LatLng
import app.account.api.CartService
import app.base2.BaseViewModel
import app.branchinfo.BranchInfoEntity
import app.company.CompanyInfoUiState
import app.delivery.OtherBranchesEntity
import app.dca.model.CompanyInfoViewEntity
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.sdk.feature.account.company.screen.CompanyInfoState
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.map.DcaMapView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

open class BaseCompanyInfoViewModel(
    val checkoutManager: CartService,
    private val branchCompanyInfoMapper: Mapper<BranchItem, CompanyInfoViewEntity>,
    private val otherBranchesMapper: Mapper<Branches, OtherBranchesEntity>,
    private val mapBranchMapper: Mapper<BranchItem, DcaMapView.Branch>
) : BaseViewModel() {

    protected val _uiStateFlow = MutableStateFlow(CompanyInfoUiState())
    val uiStateFlow = _uiStateFlow.asStateFlow()

    /**
     * Starts as Loading; each search sets Loading again, then Idle on success or Error carrying
     * the throwable.
     */
    protected val _eventFlow = MutableStateFlow<CompanyInfoState>(CompanyInfoState.Loading)
    val eventFlow: StateFlow<CompanyInfoState> = _eventFlow.asStateFlow()

    /**
     * A null Branches or null items gives null, which the caller turns into an empty list with
     * orEmpty.
     */
    private fun toMapBranches(branches: Branches?): List<DcaMapView.Branch>? {
        return branches?.items?.map { mapBranchMapper.apply(it) }
    }

    private fun getBranchId(): String? {
        // With no selected branch this gives null, so the exclusion below then drops only a
        // branch without an id.
        return checkoutManager.observeSelectedBranch().value?.id?.toString()
    }

    /**
     * Filters a copy, so the mapper's list stays unchanged; getBranchId is called again for each
     * element, comparing id strings.
     */
    private fun excludeCurrentBranch(branches: List<BranchInfoEntity>?): List<BranchInfoEntity>? {
        return branches?.toMutableList()?.apply {
            removeAll { it.id == getBranchId() }
        }
    }

    /**
     * The defaults ask for up to 1000 branches from offset 0 with no query or coordinates, which
     * is exactly how init calls it.
     */
    private fun searchAllBranches(
        limit: Int = 1000,
        offset: Int = 0,
        query: String? = null,
        coordinates: Coordinates? = null
    ) {
        launchInViewModelScopeSupervised {
            _eventFlow.emit(CompanyInfoState.Loading)

            checkoutManager.searchBranches(offset = offset, limit = limit, query = query, coordinates = coordinates)
                .doOnSuccess { apiResult ->
                    _eventFlow.emit(CompanyInfoState.Idle)
                    val data = otherBranchesMapper.apply(apiResult)
                    val remainingBranches = excludeCurrentBranch(data?.otherBranches)

                    // selectedBranch and otherBranches reflect the selection at response time;
                    // only this search sets them, so a later branch change does not refresh them.
                    _uiStateFlow.update { state ->
                        state.copy(
                            otherBranches = remainingBranches.orEmpty(),
                            branchesForMap = toMapBranches(apiResult).orEmpty(),
                            selectedBranch = getBranchId()
                        )
                    }
                }
                .doOnError { throwable ->
                    _eventFlow.emit(CompanyInfoState.Error(throwable))
                }

        }
    }

    companion object {}

    /**
     * Must stay below the flow declarations, since both calls write _uiStateFlow and _eventFlow,
     * which would not be initialized yet if this block came first.
     */
    init {
        getBranchCache()
        searchAllBranches()
    }

    fun getBranchCache() {
        launchInViewModelScopeSupervised {
            // collectLatest drops work for an older branch when a new one arrives; a null mapper
            // result clears every field to empty and latLng to null.
            checkoutManager.observeSelectedBranch().asFlow().collectLatest { selectedBranch ->
                val companyInfo = branchCompanyInfoMapper.apply(selectedBranch)

                _uiStateFlow.update { stateFlow ->
                    stateFlow.copy(
                        companyName = companyInfo?.title.orEmpty(),
                        companyLocation = companyInfo?.locationAddressLine.orEmpty(),
                        servedBrands = companyInfo?.brandList.orEmpty(),
                        timeRanges = companyInfo?.timeRanges.orEmpty(),
                        paymentMethods = companyInfo?.paymentMethods.orEmpty(),
                        orderTypeItems = companyInfo?.orderTypeItems.orEmpty(),
                        contactInfo = companyInfo?.contactInfo.orEmpty(),
                        latLng = companyInfo?.locationLatLng
                    )
                }
            }
        }
    }

    /**
     * branchId defaults to null, so closing the sheet without an id also clears the stored id.
     */
    fun showCompanyInfoBottomSheet(show: Boolean, branchId: String? = null) {
        _uiStateFlow.update { stateFlow ->
            stateFlow.copy(
                showCompanyInfoBottomSheet = show,
                branchId = branchId
            )
        }
    }

    fun updateSelectedLocation( lnt:LatLng){
        _uiStateFlow.update { stateFlow ->
            stateFlow.copy(
                latLng = lnt
            )
        }
    }
}
