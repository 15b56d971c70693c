/*
 * Implements the account repository: each remote operation goes through executeApiCall against the
 * customer service and comes back as a DcaResult, while login, password, notification and
 * saved-address flags are read from or written to the local checkout data source. Creating an
 * instance starts a background lookup of the public IP address on the class's own coroutine scope,
 * and nothing waits for it to finish. Registration builds its request from the caller's fields and
 * hands errors to a different parser than the default one.
 */
package app.account3

import app.checkout3.AccountApi
import app.checkout3.AccountInfoApi
import app.checkout3.BrandCacheContract
import app.checkout3.CartCacheApi
import app.checkout3.CheckoutView
import app.checkout3.Disposable
import app.checkout3.ErrorAwareBase
import app.checkout3.FavoriteProductsApi
import app.checkout3.FavoritesApi
import app.checkout3.LoyaltyApi
import app.checkout3.ShopDataApi
import app.checkout3.ToggleApi
import app.checkout3.UserIdentityApi
import app.commerce.executeApiCall
import app.extensions.doOnSuccess
import app.extensions.launchIo
import app.network.EmptyResponse
import app.network.api.CartApi
import app.network.api.CustomerApi
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.customer.IsCustomerExistingResponse
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.request.account.IsCustomerExistingRequest
import com.ralralor.dca.sdk.model.request.account.OrderOtpRequest
import com.ralralor.dca.sdk.model.request.account.RegisterRequest
import com.ralralor.dca.sdk.model.request.account.SocialMediaInfo
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AccountRepositoryImpl(
    private val accountServices: CustomerApi,
    private val checkoutServices: CartApi,
    private val branchCacheDataSource: AccountInfoApi,
    private val defaultLocalDataSource: CheckoutView,
    private val shopCacheDataSource: ShopDataApi,
    private val loyaltyPointsCacheDataSource: LoyaltyApi,
    private val favoriteProductsCacheDataSource: FavoriteProductsApi,
    private val addedFavoriteProductsCacheDataSource: FavoritesApi,
    private val favoriteBrandsCacheDataSource: BrandCacheContract,
    private val cartCacheDataSource: CartCacheApi,
    private val loyaltyReferralUrlCacheDataSource: UserIdentityApi,
    private val isSavedPaymentCardsEmptyCacheDataSource: ToggleApi
) : ErrorAwareBase(), AccountApi, KoinComponent {
    
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the scope or its other
     * children.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Default)

    /**
     * The getter is evaluated on every access and yields a reference to CheckoutErrorParser.parse,
     * which turns an Int and a String into an ApiError.
     */
    private val apiErrorMapper: (Int, String) -> DcaError.ApiError
        get() = CheckoutErrorParser::parse
    private val lazyCall by inject<Disposable>()
    private var userData = MutableStateFlow(Session.provideCustomerInformation())

    /**
     * The lookup is started without being awaited, so the session's IP address stays unset until
     * the request completes, and stays unset if it fails.
     */
    init {
        scope.launchIo {
            fetchIpAddress()
        }
    }

    // Replaces the store config with a copy that carries the current Adjust settings.
    private fun applyAdjustConfig(auth: Auth?): Auth? {
        // If auth, its configuration or its store is null, auth is returned unchanged.
        auth?.configuration?.store?.let { store ->
            auth.configuration?.store = store.copy(adjust = Session.provideAdjust())
        }
        return auth
    }

    /**
     * The phone number and code go in an OrderOtpRequest body, and the order number is passed as
     * its own argument.
     */
    override suspend fun verifyOrderOtp(orderNumber: String, phoneNumber: String, otpCode: String): DcaResult<EmptyResponse<Unit>> {
        return executeApiCall {
            accountServices.verifyOrderOtp(orderNumber, OrderOtpRequest(phoneNumber,otpCode))

        }
    }

    override fun isLoggedIn(): Boolean {
        return defaultLocalDataSource.isLoggedIn()
    }

    override fun isPasswordSet(): Boolean {
        return defaultLocalDataSource.isPasswordSet();
    }

    override suspend fun deleteCard(cardHash: String): DcaResult<EmptyResponse<Unit>> {
        return executeApiCall {
            accountServices.deleteSavedCard(cardHash)
        }
    }

    /**
     * The order is fetched using both the slug and the email.
     */
    override suspend fun getOrderById(orderSlug: String, email: String): DcaResult<Order> {
        return executeApiCall {
            accountServices.getOrder(orderSlug,email)
        }
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        defaultLocalDataSource.setNotificationsEnabled(enabled)
    }

    override fun hasSavedAddress(): Boolean {
        return defaultLocalDataSource.hasSavedAddress()
    }

    override suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        phone: String,
        socialType: String,
        accountId: String,
        notificationPreference: Boolean,
        joinLoyalty: Boolean?,
        consentLoyalty: Boolean?
    ): DcaResult<User?> {
        // The single notificationPreference value fills four consecutive request fields, and
        // socialType and accountId are combined into one SocialMediaInfo.
        val request = RegisterRequest(
            firstName,
            lastName,
            email,
            password,
            phone,
            SocialMediaInfo(socialType, accountId),
            notificationPreference,
            notificationPreference,
            notificationPreference,
            notificationPreference,
            joinLoyalty,
            consentLoyalty
        )
        // Errors from this call are mapped by ApiErrorParser instead of CheckoutErrorParser, and
        // the success branch does nothing more with the returned user.
        return executeApiCall(apiErrorMapper = ApiErrorParser) {
            accountServices.register(request)
        }.doOnSuccess { _ ->
        }
    }

    // Looks up the public IP address and keeps it in the session; lookup failures are ignored.
    suspend fun fetchIpAddress() {
        // The response is read with a blocking stream call, which ties up the calling thread until
        // the read completes.
        val url = URL("https://checkip.amazonaws.com")
        try {
            // Only the first line of the response is kept; use closes the reader even when
            // readLine throws, and readLine gives null on an empty body.
            val ipAddress = BufferedReader(InputStreamReader(url.openStream())).use { it.readLine() }
            Session.holdIpAddress(ipAddress)
        } catch (e: Exception) {
        }
    }

    override suspend fun getLoyaltyIdentificationCode(): DcaResult<String> {
        return executeApiCall {
            accountServices.getLoyaltyIdentificationCode()
        }
    }

    /**
     * Only stores the URL locally and makes no network call.
     */
    fun cacheLoyaltyReferralUrl(url: String) {
        loyaltyReferralUrlCacheDataSource.saveLoyaltyReferralUrl(url)
    }

    override suspend fun isCustomerExisting(phoneNumber: String): DcaResult<IsCustomerExistingResponse> {
        // The phone number is sent as the only field of the request body.
        val request = IsCustomerExistingRequest(phoneNumber)
        return executeApiCall {
            accountServices.isCustomerExisting(request)
        }
    }
}
