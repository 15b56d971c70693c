/*
 * Holds the UI state for tracking an order. The loading, error and success flags are Compose
 * mutable state, so reads during composition trigger recomposition, while the order id and phone
 * number are plain fields. trackOrder stores its inputs, raises loading and calls
 * AccountApi.trackOrder in a supervised view-model coroutine, then settles the flags in the
 * success or error callback.
 */
package app.trackorder

import androidx.compose.runtime.mutableStateOf
import app.account.api.AccountApi
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.ui.ext2.launchInViewModelScopeSupervised
import app.base2.BaseViewModel
import com.ralralor.dca.core.model.DcaError

internal class TrackOrderViewModel(private val accountManager: AccountApi) : BaseViewModel() {
    /**
     * These two are plain fields, not Compose state, so changing them alone does not recompose
     * readers.
     */
    private var orderId: String? = null
    private var phoneNumber: String? = null
    private val loading = mutableStateOf(false)
    private val error = mutableStateOf<DcaError?>(null)
    private val succeeded = mutableStateOf(false)

    fun getError() = error.value
    fun isSucceeded() = succeeded.value
    fun getOrderId() = orderId
    fun getPhoneNumber() = phoneNumber
    fun isLoading() = loading.value

    fun setError(error: DcaError?) {
        this.error.value = error
    }

    fun setLoading(
        loading: Boolean
    ) {
        this.loading.value = loading
    }

    fun setSucceeded(
        succeeded: Boolean
    ) {
        this.succeeded.value = succeeded
    }

    fun setOrderId(
        orderId: String?
    ) {
        this.orderId = orderId
    }

    fun setPhoneNumber(
        phoneNumber: String?
    ) {
        this.phoneNumber = phoneNumber
    }

    fun trackOrder(
        orderId: String,
        phoneNumber: String
    ) {
        launchInViewModelScopeSupervised {
            setOrderId(orderId)
            setPhoneNumber(phoneNumber)
            // Error and succeeded are not reset here, so flags from an earlier call stay set while
            // this request loads.
            setLoading(true)
            accountManager.trackOrder(orderId, phoneNumber)
                .doOnSuccess {
                    setSucceeded(true)
                    setLoading(false)
                }
                .doOnError {
                    // Loading is cleared on both outcomes; on error succeeded keeps whatever value
                    // it had.
                    setLoading(false)
                    setError(it)
                }
        }
    }
}
