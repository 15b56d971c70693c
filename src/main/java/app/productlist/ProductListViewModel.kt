/*
 * Backs a product list screen. It loads the catalog for the selected branch, adds products to the
 * cart and wish list, loads and selects a branch, and saves the billing address as the delivery
 * address. Each network call runs inside launchInViewModelScopeSupervised. It first marks its
 * LiveData as fetching with setFetching, then posts the service result. When a required input is
 * null or empty, it posts a Fail built from errorMapper.createUnknownError() and skips the service
 * call. Branch selection lives in checkoutManager. A branch should therefore be chosen, through
 * loadBranches and selectBranch, before loadCatalog, which fails while no branch code exists.
 */
package app.productlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.events.DeliveryTimeSelectionEvent
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import app.base2.BaseViewModel
import app.livedata.SingleEventLiveData
import app.livedata.LiveDataResults.setFetching
import app.livedata.setMappedList
import app.livedata.LiveDataResults.setResult
import app.mapper.Mapper
import app.ui.ext.valueOrEmpty
import app.ui.ext.PriceFormatter.valueOrZero
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

/**
 * Account, product and cart calls are delegated to the three services. productListContainerMapper
 * turns each loaded Catalog into an entity for the catalog container.
 */
class ProductListViewModel(
    private val accountManager: AccountApi,
    private val productManager: ProductService,
    private val checkoutManager: CartService,
    private val productListContainerMapper: Mapper<Catalog, DcaCatalogContainer.ItemEntity>
) : BaseViewModel() {

    private val currency: String = Session.provideCurrency().valueOrEmpty()
    /**
     * Written by addProductToBasket and read by findSelectedCartItem, so it links an add request
     * to the matching line in the returned cart.
     */
    private var selectedSku: String? = null
    /**
     * Catalog, cart and set-address results use SingleEventLiveData, while branches and favorites
     * use plain MutableLiveData.
     */
    private val catalogLiveData = SingleEventLiveData<DcaResult<List<DcaCatalogContainer.ItemEntity>>>()
    private val cartLiveData = SingleEventLiveData<DcaResult<Cart>>()
    private var branchesLiveData = MutableLiveData<DcaResult<Branches>>()
    /**
     * Only stored and handed back; the screen sets it through setProductList and reads it through
     * getProductList.
     */
    private var productList: DcaProductList.ProductItem? = null
    private val favoriteMutableLiveData = MutableLiveData<DcaResult<AddFavoriteProductResponse>>()
    private val setAddressLiveData = SingleEventLiveData<DcaResult<SetAddressResponse>>()
    /**
     * Exposes favoriteMutableLiveData under the read-only LiveData type, so observers cannot post
     * to it.
     */
    private val favoriteLiveData: LiveData<DcaResult<AddFavoriteProductResponse>>
        get() = favoriteMutableLiveData

    /**
     * checkoutManager decides availability for the session's delivery type. When the session holds
     * no delivery information, the null type is passed through valueOrEmpty first.
     */
    fun isDeliveryAvailable(): Boolean {
        val information = Session.provideDeliveryInformation()
        return checkoutManager.isDeliveryTypeAvailable(information?.deliveryType.valueOrEmpty())
    }

    /**
     * A null billing address does nothing and posts no result. For a null user, both names become
     * "Guest", the phone becomes "" and the email stays null. Missing latitude or longitude goes
     * through valueOrZero.
     */
    private fun saveCurrentAddress(billingAddress: Address?) {
        val user = Session.provideUser()
        if (billingAddress != null) {
            launchSetAddress(
                firstName = user?.firstName ?: "Guest",
                lastName = user?.lastName ?: "Guest",
                phoneNumber = user?.phone ?: "",
                email = user?.email,
                building = billingAddress.building,
                city = billingAddress.city,
                countryId = billingAddress.countryId,
                postcode = billingAddress.postcode,
                street = billingAddress.street,
                note = billingAddress.note,
                area = billingAddress.area,
                coordinates = Coordinates(
                    valueOrZero(billingAddress.coordinates?.lat),
                    valueOrZero(billingAddress.coordinates?.long)
                ),
                identifier = billingAddress.identifier,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType
            )
        }
    }

    /**
     * company defaults to null, and saveCurrentAddress never supplies it.
     */
    private fun launchSetAddress(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        email: String?,
        building: String?,
        city: String?,
        countryId: String?,
        postcode: String?,
        street: String?,
        note: String?,
        area: String?,
        coordinates: Coordinates,
        identifier: String?,
        company: String? = null,
        deliveryType: String?
    ) {
        launchInViewModelScopeSupervised {
            // Without a street the service is not called, and setAddressLiveData receives a Fail
            // instead.
            if (!street.isNullOrEmpty()) {
                // The value returned by setFetching is what setResult later receives, so the
                // response lands on the LiveData that was marked as fetching.
                val setAddressLiveDataFetching = setFetching(setAddressLiveData)
                // Cutlery and contactless flags are sent as null. The shipment method is the
                // delivery type read from the session.
                val setAddressResponse = checkoutManager.setAddress(
                    firstName,
                    lastName,
                    phoneNumber,
                    email,
                    building,
                    city,
                    countryId,
                    postcode,
                    street,
                    note,
                    area,
                    coordinates,
                    identifier,
                    company,
                    needCutlery = null,
                    contactlessDelivery = null,
                    shipmentMethod = deliveryType
                )
                setResult(setAddressLiveDataFetching, setAddressResponse)
            }else{
                setResult(setAddressLiveData, DcaResult.Fail(errorMapper.createUnknownError()))
            }
        }
    }

    /**
     * loadCatalog uses this code only as a precondition.
     */
    private fun getSelectedBranchCode(): String? {
        return checkoutManager.getBranchCode()
    }

    /**
     * Returns null when checkoutManager has no selected branch, which makes shouldLoadBranches
     * true.
     */
    fun getSelectedBranchId(): Int? {
        val selectedBranch: BranchItem? = checkoutManager.getSelectedBranch()
        return selectedBranch?.id
    }

    fun getSelectedBranchName(): String? {
        val selectedBranch: BranchItem? = checkoutManager.getSelectedBranch()
        return selectedBranch?.name
    }


    /**
     * The selection is stored in checkoutManager, which is also the source that
     * observeSelectedBranch returns.
     */
    fun selectBranch(branch: BranchItem) {
        checkoutManager.setSelectedBranch(branch)
    }

    fun setSelectedSku(sku: String?) {
        selectedSku = sku
    }

    fun setProductList(item: DcaProductList.ProductItem?) {
        productList = item
    }

    fun saveDeliveryInformation(deliveryInformation: DeliveryInformation?) {
        accountManager.setDeliveryInformation(deliveryInformation)
    }

    /**
     * The billing address held by checkoutManager is reused as the delivery address.
     */
    fun saveCurrentAddressFromUser() {
        saveCurrentAddress(checkoutManager.getBillingAddress())
    }

    fun addProductToBasket(
        productCode: String?,
        sku: String?,
        quantity: Int?,
        options: List<ProductItemOption>,
        unitPrice: Double?,
        note: String?,
        customPrice: String?
    ) {
        launchInViewModelScopeSupervised {
            // The SKU is stored before validation. A rejected add therefore still changes which
            // item findSelectedCartItem looks for.
            setSelectedSku(sku)
            // SKU, quantity, unit price and product code are all required. Options and note are
            // passed on as given, even when empty or null; the cart's add takes no custom price.
            if (!sku.isNullOrEmpty() && quantity != null && unitPrice != null && !productCode.isNullOrEmpty()) {
                val updateCartLiveDataLoading = setFetching(cartLiveData)
                // Branch id and image are always sent as null from this screen.
                val updateCartResponse = checkoutManager.addCartItem(
                    productCode,
                    sku,
                    quantity,
                    options,
                    unitPrice,
                    branchId = null,
                    productNote = note,
                    image = null
                )
                setResult(updateCartLiveDataLoading, updateCartResponse)
            } else {
                setResult(cartLiveData, DcaResult.Fail(errorMapper.createUnknownError()))
            }
        }
    }

    fun addToWishList(sku: String?) {
        launchInViewModelScopeSupervised {
            // An empty or null SKU posts a Fail to the favorites LiveData without calling
            // addFavoriteProduct.
            if (!sku.isNullOrEmpty()) {
                val updateCartLiveDataLoading = setFetching(favoriteMutableLiveData)
                val response = accountManager.addFavoriteProduct(sku)
                setResult(updateCartLiveDataLoading, response)
            }else {
                setResult(favoriteMutableLiveData, DcaResult.Fail(errorMapper.createUnknownError()))
            }
        }
    }

    /**
     * Returns the first item whose sku equals selectedSku. For example, with selectedSku "A" and
     * items B, A, A, it returns the first A. It returns null when items is null or nothing
     * matches.
     */
    fun findSelectedCartItem(cart: Cart): CartItem? {
        return cart.items?.firstOrNull { it.sku == selectedSku }
    }

    fun observeCart(): LiveData<DcaResult<Cart>> = cartLiveData

    fun observeFavorites(): LiveData<DcaResult<AddFavoriteProductResponse>> = favoriteLiveData

    /**
     * Requests at most one branch (offset 0, limit 1), filtered by the given id. A null or empty
     * id posts a Fail to branchesLiveData.
     */
    fun fetchBranchById(groupId: String?) {
        launchInViewModelScopeSupervised {
            if (!groupId.isNullOrEmpty()){
                val updateBranchesLiveData = setFetching(branchesLiveData)
                var result = checkoutManager.getBranches(
                    offset = 0,
                    limit = 1,
                    branchId = groupId
                )
                setResult(updateBranchesLiveData, result)
            }else{
                setResult(branchesLiveData, DcaResult.Fail(errorMapper.createUnknownError()))
            }

        }
    }

    fun observeSelectedBranch(): LiveData<BranchItem> = checkoutManager.observeSelectedBranch()

    /** Branches are loaded while no branch is selected; the first one loaded is then selected. */
    fun shouldLoadBranches(): Boolean = getSelectedBranchId() == null

    /**
     * The id comes from checkoutManager, so when it has none, branchesLiveData receives a Fail.
     */
    fun loadBranches() = fetchBranchById(checkoutManager.getBranchId())

    fun observeBranches(): LiveData<DcaResult<Branches>> = branchesLiveData


    /**
     * The catalog request itself takes no branch argument; the branch code only decides whether
     * the request is made at all.
     */
    fun loadCatalog() {
        launchInViewModelScopeSupervised {
            val branchCode = getSelectedBranchCode()
            if (!branchCode.isNullOrEmpty()){
                val updateCatalogLiveData = setFetching(catalogLiveData)
                val catalogListResponse = productManager.getCatalogs()
                // setMappedList receives the raw response together with
                // productListContainerMapper, so observers get container entities rather than
                // Catalog objects.
                updateCatalogLiveData.setMappedList(catalogListResponse, productListContainerMapper)
            }else {
                setResult(catalogLiveData, DcaResult.Fail(errorMapper.createUnknownError()))
            }
        }
    }

    fun observeCatalog(): LiveData<DcaResult<List<DcaCatalogContainer.ItemEntity>>> = catalogLiveData

    /**
     * Wraps the given timestamp in the analytics event unchanged.
     */
    fun createTimestamp(timestamp: Long): DeliveryTimeSelectionEvent = DeliveryTimeSelectionEvent(timestamp)

    fun getProductList(): DcaProductList.ProductItem? {
        return productList
    }



}
