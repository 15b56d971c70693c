package account.orders.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.AccountApi
import app.account.api.ProductService
import app.base2.BaseViewModel
import app.delivery.OrderDetailPageEntity
import app.livedata.SingleEventLiveData
import app.livedata.setFetching
import app.livedata.setMapped
import app.livedata.setMappedList
import app.livedata.setResult
import app.ui.ext.PriceFormatter
import app.ui.ext.joinNonEmpty
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.list.vertical.contact.horizontal.DcaLinearContactInfo
import app.mapper.Mapper

class OrderDetailViewModel(
    private val accountManager: AccountApi,
    private val productManager: ProductService,
    private val orderDetailPageMapper: Mapper<Order, OrderDetailPageEntity>,
    private val contactInfoMapper: Mapper<ContactInfo, DcaLinearContactInfo.ItemEntity>
) :
    BaseViewModel() {
    private val singleOrderDetail = MutableLiveData<DcaResult<OrderDetailPageEntity>>()
    private val companyContactInfo =
        SingleEventLiveData<DcaResult<List<DcaLinearContactInfo.ItemEntity>>>()
    private val trackOrderResult =
        MutableLiveData<DcaResult<OrderDetailPageEntity>>()

    fun isAccountReady(): Boolean {
        return accountManager.isBiometricEnabled()
    }

    /**
     * Checks the logged-in state of the user, either fetching single order details or tracking the order.
     *
     * Requires
     * orderId
     * phoneNumber (for tracking the order)
     *
     * OpenMode.DEFAULT and OpenMode.CHECKOUT:-
     * fetches single order details if logged in, else tracks the order.
     *
     * OpenMode.TRACK_ORDER:-
     * always tracks the order.
     */
    fun openOrder(orderId: String?, phoneNumber: String?, openMode: Int?) {
        // openMode arrives as an Int and is compared to the TRACK_ORDER ordinal; null or any other
        // value falls through to the session check. A logged-out user is always routed to
        // tracking, whatever the mode.
        if (Session.isLoggedIn().not() || openMode == OpenMode.TRACK_ORDER.ordinal) {
            return trackOrder(orderId, phoneNumber)
        }
        fetchSingleOrderDetail(orderId)
    }

    fun fetchCompanyContactInfo() {
        launchInViewModelScopeSupervised {
            val res = productManager.getContacts()
            if (res is DcaResult.Success) {
                // Only a successful result is posted; on failure companyContactInfo receives
                // nothing, not even the fetching state.
                companyContactInfo.setFetching().setMappedList(DcaResult.Success(res.data), contactInfoMapper)
            }
        }
    }

    /**
     * Fetches the detail of the single order and posts it to the single order detail result
     *  @param orderId [String] : The unique Id of the Order
     * */

    private fun fetchSingleOrderDetail(orderId: String?) {
        launchInViewModelScopeSupervised {
            // A null or empty ID posts an invalid-params failure without calling the API.
            if (orderId.isNullOrEmpty()) {
                singleOrderDetail.setResult(
                    DcaResult.Fail(errorMapper.createInvalidParamsError())
                )
                return@launchInViewModelScopeSupervised
            }
            singleOrderDetail.setFetching().setMapped(
                accountManager.getOrderById(orderId), orderDetailPageMapper
            )
        }
    }

    /**
     * Tracks the order and posts its detail to the single order detail result
     *
     *  @param orderId [String] : The unique Id of the Order
     *  @param phoneNumber [String] : The phone number associated with the order
     * */
    private fun trackOrder(orderId: String?, phoneNumber: String?) {
        launchInViewModelScopeSupervised {
            // Tracking needs both values; either one null or empty posts an invalid-params failure
            // instead.
            if (orderId.isNullOrEmpty() || phoneNumber.isNullOrEmpty()) {
                singleOrderDetail.setResult(
                    DcaResult.Fail(errorMapper.createInvalidParamsError())
                )
                return@launchInViewModelScopeSupervised
            }
            // Tracking posts to singleOrderDetail as well, so observers read one result whichever
            // route was taken.
            singleOrderDetail.setFetching().setMapped(
                accountManager.trackOrder(orderId, phoneNumber), orderDetailPageMapper
            )
        }
    }

    fun getCompanyContactInfo(): LiveData<DcaResult<List<DcaLinearContactInfo.ItemEntity>>> = companyContactInfo

    fun getSingleOrderDetail(): LiveData<DcaResult<OrderDetailPageEntity>> = singleOrderDetail

    fun getTrackOrderResult(): LiveData<DcaResult<OrderDetailPageEntity>> = trackOrderResult

    fun getFormattedTotal(orderSummary: List<DcaOrderSummaryList.ItemEntity>?): String {
        // The first non-empty unit of measure becomes the suffix of the total; later units are
        // ignored.
        val str = orderSummary?.firstOrNull { it.calorie?.unitOfMeasure?.isNotEmpty() == true }?.calorie?.unitOfMeasure
        val calorie = orderSummary?.filter { it.calorie != null }
            ?.map { it.calorie?.text.run { if (this == null) null else toDouble() } }
        val unit = calorie.orEmpty().sumOf { PriceFormatter.amount(it) }
        return PriceFormatter.format(unit).joinNonEmpty(str)
    }

    fun setSyncEnabled(enable: Boolean) {
        accountManager.setNotificationsEnabled(enable)
    }

}
