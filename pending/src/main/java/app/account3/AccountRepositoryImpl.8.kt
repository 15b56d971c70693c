/*
 * Wraps each remote account call on the injected CustomerApi in executeApiCall, so callers get the
 * DcaResult it produces. Session and user lookups are forwarded to the AuthStore without change.
 * Some writes also update local state, but only through doOnSuccess. Notification preferences and
 * push status are then saved in tokenStore, and a returned review is passed to
 * updateCustomerInformation.
 */
package app.account3

import app.network.api.CartApi
import app.network.api.CustomerApi
import app.checkout3.AccountApi
import app.checkout3.AuthStore
import app.checkout3.ConfigurationProvider
import app.checkout3.ErrorAwareBase
import app.checkout3.PreferencesStore
import app.commerce.executeApiCall
import app.extensions.doOnSuccess
import app.network.EmptyResponse
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.account.Otp
import com.ralralor.dca.sdk.model.account.notification.NotificationPreferences
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.product.Scores
import com.ralralor.dca.sdk.model.request.account.ForgotPasswordRequest
import com.ralralor.dca.sdk.model.request.account.NotificationStatusRequest
import com.ralralor.dca.sdk.model.request.account.SetProfileLanguageRequest
import com.ralralor.dca.sdk.model.request.account.UpdateReviewRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Repository for account requests: OTP, addresses, orders, profile language,
// notification settings and reviews, plus accessors for the session and user.
class AccountRepositoryImpl(
    private val accountApi: CustomerApi,
    private val sessionApi: CartApi,
    private val addressStore: PreferencesStore,
    private val tokenStore: AuthStore,
) : AccountApi, KoinComponent, ErrorAwareBase() {

    /**
     * The inject delegate resolves this from the Koin container lazily, on first read rather than
     * at construction, so ConfigurationProvider must be registered before that first access.
     */
    private val config by inject<ConfigurationProvider>()

    companion object

    /**
     * Sends a ForgotPasswordRequest holding only the phone through sendForgotPasswordOtp, and
     * returns the OTP result that executeApiCall yields.
     */
    override suspend fun requestPhoneOtp(phone: String): DcaResult<Otp> {
        val request = ForgotPasswordRequest(phone = phone)
        return executeApiCall { accountApi.sendForgotPasswordOtp(request) }
    }

    override suspend fun getAddress(addressId: String): DcaResult<Address> =
        executeApiCall { accountApi.getAddress(addressId) }

    /**
     * The five filters go to getOrders as raw strings in this order, with no parsing or checks
     * here.
     */
    override suspend fun getOrdersPaged(year: String, month: String, status: String, pagination: String, direction: String): DcaResult<List<Order>> =
        executeApiCall { accountApi.getOrders(year, month, status, pagination, direction) }

    override fun isGuestUser(): Boolean = tokenStore.isGuestUser()

    override fun getSessionKey(): String = tokenStore.getSessionKey()

    /**
     * The request is built inside the lambda, so its construction runs within executeApiCall.
     */
    override suspend fun updateLanguage(locale: String): DcaResult<EmptyResponse<Unit>> {
        return executeApiCall {
            val request = SetProfileLanguageRequest(locale = locale)
            accountApi.setProfileLanguage(request)
        }
    }

    /**
     * Null flags pass into NotificationPreferences as they are. On success, tokenStore stores the
     * preferences the server returns, not these inputs, and a failed call leaves the stored
     * preferences untouched.
     */
    override suspend fun updateNotificationPreferences(smsPreferences: Boolean?, pushPreferences: Boolean?, emailPreferences: Boolean?): DcaResult<NotificationPreferences> {
        val preferences = NotificationPreferences(smsStatus = smsPreferences, pushStatus = pushPreferences, emailStatus = emailPreferences)
        return executeApiCall { accountApi.updateNotificationPreferences(preferences) }.doOnSuccess { tokenStore.setNotificationPreferences(it) }
    }

    override fun getKoin() = super.getKoin()
    /**
     * Each provide call returns whatever tokenStore gives, with nothing cached or changed here.
     */
    override fun provideAuth() = tokenStore.provideAuth()
    override fun provideCurrentAddress() = tokenStore.provideCurrentAddress()
    override fun provideCustomerInformation() = tokenStore.provideCustomerInformation()
    override fun provideDeliveryInformation() = tokenStore.provideDeliveryInformation()
    override fun provideIsOnlyDoorDeliveryActive() = tokenStore.provideIsOnlyDoorDeliveryActive()
    override fun provideMultipleStoreActive() = tokenStore.provideMultipleStoreActive()
    override fun provideSessionKey() = tokenStore.provideSessionKey()
    override fun provideSocketConfiguration() = tokenStore.provideSocketConfiguration()

    /**
     * The reviewId argument fills the request's orderId field.
     */
    override suspend fun addReview(comment: String, title: String, reviewId: Int?, scores: List<Scores>): DcaResult<Review> {
        val request = UpdateReviewRequest(
            comment = comment,
            title = title,
            orderId = reviewId,
            scores = scores
        )

        // Only a successful result hands the returned Review to updateCustomerInformation.
        return executeApiCall { accountApi.updateReview(request) }
            .doOnSuccess { updateCustomerInformation(it) }
    }

    /**
     * The local notification status is set to the requested value, not a server value, and only
     * when the call succeeds.
     */
    override suspend fun setPushEnabled(status: Boolean) {
        executeApiCall {
            val request = NotificationStatusRequest(status)
            accountApi.setNotificationStatus(request)
        }
            .doOnSuccess { tokenStore.changeNotificationStatus(status) }
    }

    /**
     * Calls logOut on the customer API and returns its result as is.
     */
    override suspend fun requestAccountDeletion(): DcaResult<EmptyResponse<Unit>> =
        executeApiCall { accountApi.logOut() }
}
