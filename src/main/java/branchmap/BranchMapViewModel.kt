/*
 * Loads branches for a map screen and publishes them as state. On creation it runs one search with
 * default paging. Each successful search maps every returned BranchItem to a map branch and
 * replaces the list in the state flow; a failed search leaves the state unchanged. The selected
 * branch id is read live from the cart service on each access, not kept in state.
 */
package branchmap

import app.base2.BaseViewModel
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.map.DcaMapView
import app.extensions.doOnSuccess
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.account.api.CartService
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScopeSupervised

class BranchMapViewModel(
    private val checkoutManager: CartService,
    private val branchMapper: Mapper<BranchItem, DcaMapView.Branch>,
) : BaseViewModel() {

    private val mutableState: MutableStateFlow<BranchMapState> = MutableStateFlow(BranchMapState())
    val state: StateFlow<BranchMapState> = mutableState.asStateFlow()

    /**
     * With no selected branch, this is null.
     */
    val selectedBranchId: String?
        get() = checkoutManager.observeSelectedBranch().value?.id?.toString()

    init {
        // Runs in init, so a search with limit 1000 and offset 0 starts as soon as the view model
        // is built.
        searchBranch()
    }

    /**
     * Returns null when either the result or its items are null, which makes the state's list null
     * rather than empty.
     */
    private fun mapBranches(branches: Branches?): List<DcaMapView.Branch>? =
        branches?.items?.map { branchMapper.apply(it) }

    fun searchBranch(
        limit: Int = 1000,
        offset: Int = 0,
        searchTerm: String? = null,
        location: Coordinates? = null,
    ) {
        launchInViewModelScopeSupervised {
            // The service takes offset before limit, the reverse of this method's parameter order.
            checkoutManager.searchBranches(offset, limit, searchTerm, location).doOnSuccess { branches ->
                mutableState.update {
                    // Replaces rather than appends, so a later search with a new offset drops the
                    // branches shown before.
                    it.copy(
                        branches = mapBranches(branches)?.toImmutableList()
                    )
                }
            }
        }
    }
}
