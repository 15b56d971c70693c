/*
 * Backs an orders screen by fetching order pages, the latest order, contact info and reviews
 * through the account and product services, and posting each outcome to its own LiveData. Each
 * call runs in a supervised view-model coroutine and usually switches its LiveData to a fetching
 * state before the request, then sets the mapped or raw result. Fetched pages join the in-memory
 * _orders list only when a caller passes them to updateOrders. The review methods all read
 * selectedOrder, so it must be set before addReview, updateReview, getReview or getRateBars.
 */
package app.orderlist.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import app.extensions.addAllNonNull
import app.extensions.takeFirst
import app.livedata.SingleEventLiveData
import app.livedata.setFetching as fetching
import app.livedata.setMapped
import app.livedata.setMappedList
import app.livedata.setResult
import app.mapper.Mapper
import app.base2.BaseViewModel
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.sdk.model.account.order.LatestOrder
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.product.Scores
import com.ralralor.dca.uipack.components.bottomsheet.support.DcaSupportBottomSheet
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.RateBarAdapter.RateResult

class MyOrdersViewModel(
    private val accountManager: AccountApi,
    private val checkoutManager: CartService,
    private val productManager: ProductService,
    private val orderMapper: Mapper<Order, DcaVerticalOrderList.ItemEntity>,
    private val latestOrderMapper: Mapper<LatestOrder, DcaVerticalOrderList.ItemEntity>,
    private val supportModalMapper: Mapper<ContactInfo, DcaSupportBottomSheet.ItemEntity>,
    private val reviewAreasMapper: Mapper<DcaVerticalOrderList.ReviewArea, DcaRateBarList.ItemEntity>
) : BaseViewModel() {

    companion object {
        /**
         * Page size sent as the limit in getOrders, and also the size of the leading window that
         * updateOrders checks for overlap.
         */
        const val MAX_CHUNK = 8
    }

    /**
     * Fallback offset for getOrders when no page number is given; nothing here changes it.
     */
    var page: Int = 0
    /**
     * Accumulated order entries; getSortedOrders reorders this list in place and returns the same
     * list.
     */
    private val _orders: MutableList<DcaVerticalOrderList.ItemEntity> = mutableListOf()
    var initialized: Boolean = true

    private val _ordersResult = MutableLiveData<DcaResult<List<DcaVerticalOrderList.ItemEntity>>>()
    val ordersResult: LiveData<DcaResult<List<DcaVerticalOrderList.ItemEntity>>> get() = _ordersResult
    private val _addReviewResult = SingleEventLiveData<DcaResult<Boolean>>()
    val addReviewResult: LiveData<DcaResult<Boolean>> get() = _addReviewResult
    private val _updateReviewResult = SingleEventLiveData<DcaResult<Review>>()
    val updateReviewResult: LiveData<DcaResult<Review>> get() = _updateReviewResult
    private val _reviewResult = SingleEventLiveData<DcaResult<Review?>>()
    val reviewResult: LiveData<DcaResult<Review?>> get() = _reviewResult
    private val _latestOrderResult = MutableLiveData<DcaResult<DcaVerticalOrderList.ItemEntity>>()
    val latestOrderResult: LiveData<DcaResult<DcaVerticalOrderList.ItemEntity>> get() = _latestOrderResult
    private val _cartResult = SingleEventLiveData<DcaResult<Cart>>()
    val cartResult: LiveData<DcaResult<Cart>> get() = _cartResult
    private val addToCartResult = SingleEventLiveData<DcaResult<Cart>>()
    private val _supportModalResult = SingleEventLiveData<DcaResult<List<DcaSupportBottomSheet.ItemEntity>>>()
    val supportModalResult: LiveData<DcaResult<List<DcaSupportBottomSheet.ItemEntity>>> get() = _supportModalResult

    var selectedOrder: DcaVerticalOrderList.ItemEntity? = null

    fun getSortedOrders(): List<DcaVerticalOrderList.ItemEntity> {
        if (_orders.size > 1) {
            // Sorts the backing list itself, newest creation date first, so later index-based
            // writes in updateOrders act on this order.
            _orders.sortWith(compareByDescending { it.orderCreatedDate })
        }
        return _orders
    }

    // A new list overlapping the first page refreshes its active orders in place; otherwise it is appended.
    fun updateOrders(newOrderList: List<DcaVerticalOrderList.ItemEntity>) {
        // Example: with ids 1 to 10 loaded and a new list starting with id 3, only active items
        // among the first eight whose ids appear in the new list are replaced, while ids 9 and 10
        // and any ids not already loaded are ignored. An empty new list changes nothing on either
        // branch.
        val currentList = _orders.takeFirst(MAX_CHUNK)
        if (currentList.any { it.id == newOrderList.firstOrNull()?.id }) {
            currentList.forEach { currentItem ->
                val newOrder =
                    newOrderList.firstOrNull { it.id == currentItem.id && currentItem.isActiveOrder == true }
                // The index is found in the leading window and written to _orders at the same
                // position.
                val index = currentList.indexOfFirst { it.id == newOrder?.id }
                if (newOrder != null && index != -1) {
                    _orders[index] = newOrder
                }
            }
        } else {
            _orders.addAllNonNull(newOrderList)
        }
    }

    fun updateReview(rateResults: List<RateResult>?, comment: String?) {
        launchInViewModelScopeSupervised {
            val result = _updateReviewResult.fetching()

            // The review id is parsed to Int and sent in the orderId slot of postReview, whereas
            // addReview sends the order id.
            val orderId = selectedOrder?.reviewId?.toInt()
            val userName = Session.provideUser()?.firstName
            // Each rate bar becomes a Scores built from its value as a Double and its area id.
            val scoreRequest = rateResults?.map { Scores(it.rateResult.toDouble(), it.id) }
            accountManager.postReview(comment, userName, orderId, scoreRequest).also {
                result.setResult(it)
            }
        }
    }


    fun getRateBars(review: Review?): List<DcaRateBarList.ItemEntity>? =
        mapReviewAreas(selectedOrder?.reviewAreas)
            ?.apply {
                forEach {
                    // Picks the score whose scoreType equals the area id. toInt drops the
                    // fraction, so 3.7 becomes 3, and a missing review or score leaves the rate
                    // null.
                    it.rate = review?.scores?.find { scoreItem -> scoreItem.scoreType == it.id }?.scoreValue?.toInt()
                }
            }

    fun addReview(rateResults: List<RateResult>?, comment: String?) {
        launchInViewModelScopeSupervised {
            val result = _addReviewResult.fetching()

            // The shop id, delivery type and order id come from selectedOrder, and the user's
            // first name, sent as the title, comes from the session. Each of these may be null
            // when unset.
            val shopName = selectedOrder?.shopId
            val deliveryType = selectedOrder?.deliveryType
            val orderId = selectedOrder?.id?.toInt()
            val userName = Session.provideUser()?.firstName
            val scoreRequest = rateResults?.map { Scores(it.rateResult.toDouble(), it.id) }
            accountManager.submitReview(
                shopId = shopName,
                servingType = deliveryType,
                comment = comment,
                title = userName,
                orderId = orderId,
                scores = scoreRequest
            ).also {
                result.setResult(it)
            }
        }
    }

    fun getCompanyContactInfo() {
        launchInViewModelScopeSupervised {
            val result = productManager.getContacts()
            // Only a successful contact fetch is published. A failure leaves supportModalResult
            // untouched, and no fetching state appears because fetching is set only after the call
            // returns.
            if (result is DcaResult.Success) {
                _supportModalResult.fetching()
                    .setMappedList(DcaResult.Success(result.data), supportModalMapper)
            }
        }
    }

    fun getLatestOrder() {
        launchInViewModelScopeSupervised {
            val result = _latestOrderResult.fetching()
            accountManager.getLatestOrder().also {
                // The latest order is mapped with its own mapper, separate from the one used for
                // paged orders.
                result.setMapped(it, latestOrderMapper)
            }
        }
    }

    /**
     * Returns the first active order with a pending nextUpdate, following the list's current
     * order, or null if there is none.
     */
    fun findOrderToReview() = _orders.find { it.nextUpdate != null && it.isActiveOrder == true }

    fun getOrders(pageNumber: String?) {
        launchInViewModelScopeSupervised {
            val result = _ordersResult.fetching()

            accountManager.getOrders(
                sort = "created_at",
                order = "DESC",
                limit = MAX_CHUNK.toString(),
                offset = pageNumber ?: page.toString()
            ).also {
                result.setMappedList(it, orderMapper)
            }
        }
    }

    fun getReview() {
        launchInViewModelScopeSupervised {
            val reviewId = selectedOrder?.reviewId
            // Without a review id, a mapped failure is posted at once, skipping both the fetching
            // state and the network call.
            if (reviewId.isNullOrEmpty()) {
                _reviewResult.setResult(DcaResult.Fail(errorMapper.mapThrowable(IllegalStateException())))
                return@launchInViewModelScopeSupervised
            }

            val result = _reviewResult.fetching()

            productManager.getReview(reviewId).also {
                result.setResult(it)
            }
        }
    }


    /**
     * Returns null for null input; otherwise returns one rate bar entity per review area, in the
     * same order.
     */
    fun mapReviewAreas(reviewAreas: List<DcaVerticalOrderList.ReviewArea>?): List<DcaRateBarList.ItemEntity>? =
        reviewAreas?.map { reviewAreasMapper.apply(it) }

}
