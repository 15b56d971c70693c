/*
 * Drives a re-order screen: it holds the products of an earlier order and publishes them as one
 * expandable list. It adds the user's chosen items to the cart, checks whether a branch matches a
 * search, and sends the billing address to checkout. Each network step runs in a supervised
 * view-model coroutine and writes its outcome as a DcaResult into its own LiveData. The products
 * stored by setProducts or loadPreviousOrders feed both the re-order list and the option lookup
 * used when items go into the cart. loadPreviousOrders, searchBranch and addMultipleItems each
 * fill branchItemId from the selected branch when it is still null.
 */
package account.reorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.extensions.intOrZero
import app.livedata.SingleEventLiveData
import app.livedata.setFetching as asFetching
import app.livedata.setMappedList
import app.livedata.setResult
import app.ui.ext.PriceFormatter
import app.ui.ext2.launchInViewModelScopeSupervised

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.product.BrandSortType
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.product.ReOrderProduct
import com.ralralor.dca.sdk.model.product.dynamic.ProductOption
import com.ralralor.dca.sdk.model.request.checkout.SortBranchBy
import com.ralralor.dca.sdk.model.request.checkout.SortParam
import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest
import com.ralralor.dca.uipack.components.list.expandable.reorder.DcaMultiReOrderProductList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

import app.account.api.CartService

import app.order.items.ItemEntity

import app.base2.BaseViewModel

import app.mapper.Mapper

class ReOrderViewModel(
    private val checkoutManager: CartService,
    private val reOrderProductMapper: Mapper<ReOrderProduct,
            DcaMultiReOrderProductList.ItemEntity>,
) : BaseViewModel() {

    companion object

    /**
     * Stored products are looked up by sku in findProductOptions and wrapped in submitReOrder. The
     * setter gets its own JVM name so it stays apart from the public setProducts function, which
     * has the same parameter list.
     */
    @set:JvmName("storeProducts")
    private var products: List<Product>? = null
    var branchId: String? = null
    /**
     * Filled on first use from checkoutManager.getSelectedBranch(). If that returns null, the
     * field stays null and the next call looks it up again.
     */
    var branchItemId: Int? = null
    /**
     * Holds the items from the last successful branch search, or null when the response was null.
     */
    private var branchItems: List<BranchItem>? = null
    private val hasBranchesResult = MutableLiveData<DcaResult<Boolean>>()
    /**
     * A single-event holder, so an address result reaches observers once rather than being
     * replayed on every new subscription.
     */
    private val setAddressResult = SingleEventLiveData<DcaResult<SetAddressResponse>>()
    private val reOrderResult = MutableLiveData<DcaResult<List<DcaMultiReOrderProductList.ItemEntity>>>()
    private val cartResult = MutableLiveData<DcaResult<Cart>>()
    val cartLiveData: LiveData<DcaResult<Cart>> get() = cartResult
    val hasBranchesLiveData: LiveData<DcaResult<Boolean>> get() = hasBranchesResult
    val guestInformation: GuestInformation?
        get() = checkoutManager.getGuestInformation()
    val reOrderLiveData: LiveData<DcaResult<List<DcaMultiReOrderProductList.ItemEntity>>> get() = reOrderResult
    val setAddressLiveData: LiveData<DcaResult<SetAddressResponse>> get() = setAddressResult
    /**
     * Returns the options of the first stored product whose sku equals the selected item's sku. It
     * gives null when no products are stored or none match, and callers then add no options for
     * that item.
     */
    private fun findProductOptions(selectedProduct: DcaProductList.ProductItem?): List<ProductOption?>? =
        products?.find { product -> product.sku == selectedProduct?.sku }?.productOptions

    /**
     * Wraps the whole stored product list in a single ReOrderProduct and maps it into list
     * entities. The flag sets defaultOpening: true when the list comes from loadPreviousOrders and
     * false from submitReOrderNow.
     */
    private fun submitReOrder(selected: Boolean) {
        reOrderResult.asFetching().setMappedList(
            DcaResult.Success(
                listOf(
                    ReOrderProduct(
                        productList = products,
                        defaultOpening = selected
                    )
                )
            ), reOrderProductMapper
        )
    }

    /**
     * Each contact field falls back from the session user to the guest information, then to a
     * fixed default. For example, with no user and a guest whose name is set but whose email is
     * null, firstName is the guest's name and email is the fixed default. If address is null,
     * nothing is sent and setAddressLiveData gets no new value.
     */
    private fun submitAddress(address: Address?) {
        val user = Session.provideUser()
        val information = this.guestInformation

        val firstName = user?.firstName ?: information?.name ?: "Guest"
        val lastName = user?.lastName ?: information?.lastName ?: "Guest"
        val phone = user?.phone ?: information?.phoneNumber ?: ""
        val email = user?.email ?: information?.email ?: "Guest@guest.com"

        if (address != null) {
            setAddress(
                firstName = firstName,
                lastName = lastName,
                phone = phone,
                email = email,
                addressIdentifier = address.identifier,
                deliveryNotes = address.note,
                houseNumber = address.building,
                city = address.city,
                countryId = address.countryId,
                streetAddress = address.street,
                coordinates = Coordinates(
                    lat = PriceFormatter.doubleOrZero(address.coordinates?.lat),
                    long = PriceFormatter.doubleOrZero(address.coordinates?.long),
                ),
                areaName = address.area,
                postalCode = address.postcode,
                deliveryType = Session.provideDeliveryInformation()?.deliveryType
            )
        }
    }

    /**
     * Cutlery and contactless choices are always sent as null. extraInfo, sent as carPlate, is
     * null here because submitAddress never passes it.
     */
    private fun setAddress(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        houseNumber: String?,
        city: String?,
        countryId: String?,
        postalCode: String?,
        streetAddress: String?,
        deliveryNotes: String?,
        areaName: String?,
        coordinates: Coordinates?,
        addressIdentifier: String?,
        extraInfo: String? = null,
        deliveryType: String?,
    ) {
        launchInViewModelScopeSupervised {
            setAddressResult.asFetching().setResult(
                checkoutManager.setAddress(
                    firstName = firstName,
                    lastName = lastName,
                    phone = phone,
                    mail = email,
                    building = houseNumber,
                    city = city,
                    countryId = countryId,
                    postCode = postalCode,
                    street = streetAddress,
                    note = deliveryNotes,
                    area = areaName,
                    coordinates = coordinates,
                    identifier = addressIdentifier,
                    carPlate = extraInfo,
                    needCutlery = null,
                    contactlessDelivery = null,
                    shipmentMethod = deliveryType
                )
            )
        }
    }


    fun setProducts(products: List<Product>?) {
        this.products = products
    }


    fun submitReOrderNow() {
        submitReOrder(false)
    }

    /**
     * Builds one cart request per selected item and sends them all in a single updateCartItems
     * call. Each item's options come from the stored product with the same sku.
     */
    fun addMultipleItems(selectedItem: List<DcaProductList.ProductItem>) {
        launchInViewModelScopeSupervised {
            if (branchItemId == null) {
                val item = checkoutManager.getSelectedBranch()
                branchItemId = item?.id
            }

            val requestList = arrayListOf<UpdateCartItemRequest>()
            val itemOption = arrayListOf<ProductItemOption>()

            // itemOption is shared across iterations. It is copied with toList() into the request
            // and then cleared, so each item carries only its own options.
            selectedItem.forEach {
                val productOptions = findProductOptions(it)
                productOptions?.forEach { option ->
                    val productOptionValues =
                        option?.productOptionValues?.filter {
                            // Only option values with a positive ordered quantity are kept. For
                            // example, values ordered 2 and 0 become one ProductItemOption with
                            // quantity 2, and a null quantity counts as 0 and is dropped.
                            it.qtyOrdered.intOrZero() > 0
                        }
                    if (productOptionValues != null) {
                        itemOption.addAll(
                            productOptionValues.map { value ->
                                ProductItemOption(
                                    name = value.title,
                                    attrId = value.optionId?.toLong(),
                                    attrVal = value.optionTypeId?.toLong(),
                                    quantity = value.qtyOrdered,
                                    optionSku = value.optionTypeTitleId,
                                )
                            }
                        )
                    }
                }
                requestList.add(
                    UpdateCartItemRequest(
                        name = it.title,
                        sku = it.sku,
                        id = it.id?.toLong(),
                        qty = it.quantity.intOrZero(),
                        branchId = branchItemId,
                        options = itemOption.toList(),
                        productNote = it.productNote
                    )
                )
                itemOption.clear()
            }
            // An empty selection still makes the call, with an empty request list.
            cartResult.asFetching().setResult(checkoutManager.updateCartItems(requestList))
        }
    }

    fun loadPreviousOrders(customerId: String?) {
        launchInViewModelScopeSupervised {
            if (branchItemId == null) {
                val item = checkoutManager.getSelectedBranch()
                branchItemId = item?.id
            }

            // The value received as customerId is passed on as orderId. A null branchItemId is
            // sent as a null branchId.
            val result = checkoutManager.getOrderProducts(
                orderId = customerId,
                branchId = branchItemId?.toString()
            )
            // When getOrderProducts succeeds with a null list, the products held from before stay
            // in place. On failure the error is published instead of the re-order list.
            result.doOnSuccess { products ->
                products?.let { setProducts(it) }

                submitReOrder(true)
            }.doOnError {
                reOrderResult.setResult(DcaResult.Fail(it))
            }
        }
    }

    fun searchBranch(query: String?, openOnly: Boolean?) {
        launchInViewModelScopeSupervised {
            if (branchItemId == null) {
                val item = checkoutManager.getSelectedBranch()
                branchItemId = item?.id
            }
            // Only the existence of a match matters, so one result from offset 0 is enough.
            val result = checkoutManager.searchBranches(
                offset = 0,
                limit = 1,
                query = query,
                coordinates = Session.provideCurrentAddress()?.coordinates,
                operational = openOnly,
                branchId = branchItemId?.toString(),
                sort = Session.provideCurrentAddress()?.coordinates?.let {
                    val sort = BrandSortType.NEAREST
                    listOf(
                        SortBranchBy(
                            field = sort.field,
                            direction = sort.value,
                            sortType = "distance",
                            sortParams = listOf(
                                SortParam("latitude", it.lat.toString()),
                                SortParam("longitude", it.long.toString()),
                                SortParam("unit", "km"),
                                SortParam("mode", "min"),
                                SortParam("distance_type", "arc")
                            )
                        )
                    )
                }
            )
            result.doOnSuccess { response ->
                branchItems = response?.items
                // A null response and an empty or null item list both publish false rather than an
                // error.
                if (response == null || response.items.isNullOrEmpty()) {
                    hasBranchesResult.setResult(DcaResult.Success(false))
                } else {
                    hasBranchesResult.setResult(DcaResult.Success(true))
                }
            }.doOnError {
                hasBranchesResult.setResult(DcaResult.Fail(it))
            }

        }
    }

    /**
     * Sends the billing address from checkoutManager through submitAddress. The result appears on
     * setAddressLiveData, or not at all if that address is null.
     */
    fun submitCurrentAddress() {
        submitAddress(checkoutManager.getBillingAddress())
    }

    /**
     * Writes the item's calorie value into the badge text of the nutrition entry named exactly
     * "Calories". If the item, the pop-up or that entry is missing, nothing changes.
     */
    fun updateCalories(item: ItemEntity?) {
        item?.nutritionPopUp?.measurableList?.find { it.name == "Calories" }?.badge?.text =
            item.calorie?.value
    }
}
