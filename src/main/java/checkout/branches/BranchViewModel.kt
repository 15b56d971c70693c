/*
 * Holds the state of a checkout screen where the user picks a branch and a brand: it asks the cart
 * service for brands and branches, maps the replies into list entities and publishes them. Display
 * state (loading, error, picker entities, picked item, sheet and finish flags) lives in one
 * immutable BranchUiState inside a MutableStateFlow and is changed only by copy-on-update, while
 * brand results go out separately as single-shot LiveData events. Choices such as the brand,
 * branch id and open-now flag are plain fields the screen sets, so setSelectedBrand must run
 * before searchBranch for the brand filter to apply. searchBranch also keeps the full mapped list
 * in allBranches, which filterBranches narrows locally with no new request.
 */
package checkout.branches

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.CartService
import app.base2.BaseViewModel
import async.Async
import async.emptyAsync
import async.toAsync
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.livedata.SingleEventLiveData
import app.livedata.setResult
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScopeSupervised
import app.ui.locationpicker.LocationPickerItemEntity
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Brands
import com.ralralor.dca.sdk.model.product.BrandSortType
import com.ralralor.dca.sdk.model.product.FilterBy
import com.ralralor.dca.sdk.model.request.checkout.SortBranchBy
import com.ralralor.dca.sdk.model.request.checkout.SortParam
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import com.ralralor.dca.uipack.components.list.grid.DcaBrandList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BranchViewModel(private val checkoutManager: CartService,
                      private val branchesMapper: Mapper<Branches, List<LocationPickerItemEntity>>,
                      private val brandsMapper: Mapper<Brands, List<DcaBrandList.ItemEntity>>) : BaseViewModel() {
    /**
     * These fields are kept outside BranchUiState, so changing them emits nothing; they only shape
     * later requests or lookups.
     */
    private var selectedBranchId:String? = null
    private var nearbyOnly: Boolean = false
    private var selectedBrand: DcaBrandList.ItemEntity? = null
    private var openNowFilter: Boolean? = null
    /**
     * Raw branch models from the last successful search, kept so findBranchById can return the
     * model behind a picked entity; null until a search succeeds.
     */
    private var branchItems:List<BranchItem>? = null
    private var brands: List<DcaBrandList.ItemEntity>? = null
    private val brandsResult = SingleEventLiveData<DcaResult<List<DcaBrandList.ItemEntity>>>()
    private val stateHolder = MutableStateFlow(BranchUiState())
    val stateFlow = stateHolder.asStateFlow()
    /**
     * Unfiltered mapped branches from the last search; filterBranches always filters this, never
     * the list on screen, so clearing the text brings every branch back.
     */
    private var allBranches: Async<LocationPickerItemEntity> = emptyAsync()

    private fun loading(isLoading: Boolean) {
        // update applies the copy atomically, so a concurrent update to another field of the state
        // is not lost.
        stateHolder.update { it.copy(isLoading = isLoading) }
    }

    private val deliveryLocationResult =
        MutableLiveData<DcaResult<List<DcaDeliveryLocationPicker.ItemEntity>>>()

    fun getBrandsResult(): LiveData<DcaResult<List<DcaBrandList.ItemEntity>>> = brandsResult

    fun loadBrands(brandName:String?) {
        launchInViewModelScopeSupervised {
            // Asks for up to 50 brands from page start 0; a null name adds no filter, and a given
            // name becomes a "like" match on the name field. No error handler is attached, so a
            // failure sends no event to the screen.
            val result = checkoutManager.searchBrand(0, 50, listOfNotNull(brandName?.let { FilterBy("name", it, "like") }).toMutableList(), mutableListOf())
            result.doOnSuccess {
                // A null success body posts nothing.
                if (it != null) brandsResult.setResult(DcaResult.Success(brandsMapper.apply(it)))
            }
        }
    }

    private var clearBasketResult = SingleEventLiveData<DcaResult<Boolean>>()

    fun setSelectedBranchId(branchId:String?) {
        this.selectedBranchId = branchId
    }

    fun getSelectedBranchId(): String? = selectedBranchId

    /**
     * Compares against the id's string form, so a String id from the UI can match the model's id;
     * with no search done yet the result is null.
     */
    fun findBranchById(branchId:String?):BranchItem? {
        return branchItems
            ?.firstOrNull { branchId == it.id.toString() }
    }

    fun setSelectedBrand(brand:DcaBrandList.ItemEntity?) {
        this.selectedBrand = brand
    }

    fun getSelectedBrand(): DcaBrandList.ItemEntity? = selectedBrand

    fun markSelectedBrand(brands: List<DcaBrandList.ItemEntity>?) {
        // Sets the flag on the first brand whose id equals the selected brand's id; with no brand
        // selected, the id compared is null.
        brands?.firstOrNull { brand -> brand.id == selectedBrand?.id }?.isSelected = true
    }

    fun setOpenNowFilter(openNow:Boolean?) {
        openNowFilter = openNow
    }

    fun getOpenNowFilter(): Boolean? = openNowFilter

    fun setNearbyOnly(nearbyOnly: Boolean) {
        this.nearbyOnly = nearbyOnly
    }

    fun isNearbyOnly(): Boolean = nearbyOnly

    fun setBrands(brands:List<DcaBrandList.ItemEntity>?) {
        this.brands = brands
    }

    fun getBrands(): List<DcaBrandList.ItemEntity>? = brands

    fun setError(error: DcaError?) {
        // Clears loading together with setting the error, so a failed call does not leave the
        // loading state on.
        stateHolder.update { it.copy(isLoading = false, error = error) }
    }

    fun selectBranch(item: LocationPickerItemEntity) {
        stateHolder.update { it.copy(selectedPickerItem = item) }
    }

    fun setConfirmDialog(show:Boolean) {
        stateHolder.update { it.copy(showClearBasketSheet = show) }
    }

    fun setBrandsAvailable(available:Boolean) {
        // Despite its name this sets finishActivity; clearBasket sets it to true after a
        // successful cart check.
        stateHolder.update { it.copy(finishActivity = available) }
    }

    /**
     * Compares the picked picker item's id with selectedBranchId through the cart service; a null
     * id when nothing is picked is passed on as is.
     */
    fun isBasketCompatible() = checkoutManager.isBranchAvailable(stateHolder.value.selectedPickerItem?.id, selectedBranchId)

    fun clearBasket() {
        launchInViewModelScopeSupervised {
            // Hides the confirm sheet before the request, so it stays closed whether the check
            // succeeds or fails.
            setConfirmDialog(false)
            loading(true)
            checkoutManager.checkCartValid()
                .doOnSuccess {
                    loading(false)
                    setBrandsAvailable(true)
                }
                .doOnError {
                    setError(it)
                }
        }
    }

    fun searchBranch(coordinates: Coordinates? = null) {
        launchInViewModelScopeSupervised {

            loading(true)

            // Coordinates passed in win; otherwise the session's current address is used, and with
            // neither, no sort is sent.
            val branchCoordinates = coordinates ?: (Session.provideCurrentAddress()?.coordinates)

            // Requests up to 1000 branches from page start 0, limited to the selected brand's id
            // when one is set.
            checkoutManager.searchBranch(
                0,
                1000,
                deliveryType = null,
                entityId = selectedBrand?.id,
                isBrandFiltering = true,
                coordinates = Session.provideCurrentAddress()?.coordinates,
                // Sort by distance only when a location is known
                sort = branchCoordinates?.let { coordinates ->
                    listOf(
                        SortBranchBy(
                            field = BrandSortType.NEAREST.field,
                            direction = BrandSortType.NEAREST.value,
                            sortType = "distance",
                            sortParams = listOf(
                                SortParam("latitude", coordinates.lat.toString()),
                                SortParam("longitude", coordinates.long.toString()),
                                SortParam("unit", "km"),
                                SortParam("mode", "min"),
                                SortParam("distance_type", "arc")

                            )
                        )
                    )
                })
                .doOnSuccess { branchItems = it?.items
                    // The raw items are stored just before mapping, so findBranchById and the
                    // shown entities come from the same reply.
                    allBranches = it.let(branchesMapper::apply).toAsync()
                    stateHolder.update { state -> state.copy(locationPickerEntities = allBranches) }
                    // The new list replaces whatever a text filter was showing; the filter is not
                    // applied again.
                    loading(false)
                }
                .doOnError {
                    setError(it)
                }
        }
    }

    fun filterBranches(filter:String) {
        val result = arrayListOf<LocationPickerItemEntity>()
        if (filter.isNotEmpty()) {
            allBranches
                .filter {
                    // Case-insensitive substring match on the title, so "pIZ" matches "Pizza
                    // Place".
                    it.title.contains(filter, true)
                }
                .apply {
                    result.addAll(this)
                }

        } else {
            result.clear()
            result.addAll(allBranches)
        }
        // Each call publishes a new Async built from a freshly filled list.
        stateHolder.update { it.copy(locationPickerEntities = result.toAsync()) }
    }

    // The branch list screen's calls (BranchFragment).

    val uiState get() = stateFlow

    /** The delivery type the screen was opened for: it arrives under "deliver-type" and is kept as selectedBranchId. */
    val deliverType: String? get() = selectedBranchId

    fun setSearchText(text: String) = filterBranches(text)

    /** Branches without a known location, so with no distance sort. */
    fun loadBranches() = searchBranch(null)

    fun branchSelect(item: LocationPickerItemEntity) = selectBranch(item)

    fun findBranchItem(branchId: String?) = findBranchById(branchId)

    /** Only the brand stepper lists the branches of its chosen brand; elsewhere no brand filters them. */
    fun setBrandsOnly(brandsOnly: Boolean) {
        // Passing true keeps any brand already chosen; it does not choose one.
        if (!brandsOnly) setSelectedBrand(null)
    }

    /** A delivery type is chosen, for this screen or in the session. */
    fun hasDeliveryLocation() = deliverType != null || Session.provideDeliveryInformation()?.deliveryType != null

    fun showLocationPicker(show: Boolean) = stateHolder.update { it.copy(locationPickerState = show) }

    /**
     * Only clears locationPickerState; no selection is changed.
     */
    fun dismissBrandSelector() = showLocationPicker(false)

    /** The brand stepper's brands: those that serve its delivery type (the session's when none is given). */
    fun loadBrands(brandName: String? = null, deliveryType: String?) {
        // Uses the same paging and name filter as the one-argument overload, and also passes the
        // delivery type to the service; errors again post nothing.
        launchInViewModelScopeSupervised {
            val filters = listOfNotNull(brandName?.let { FilterBy("name", it, "like") }).toMutableList()
            checkoutManager.searchBrand(0, 50, filters, mutableListOf(), deliveryType = deliveryType)
                .doOnSuccess { if (it != null) brandsResult.setResult(DcaResult.Success(brandsMapper.apply(it))) }
        }
    }
}
