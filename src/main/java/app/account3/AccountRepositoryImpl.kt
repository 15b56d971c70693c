/*
 * Implements the account side of the app: each suspending operation wraps one CustomerApi or
 * CartApi call in executeApiCall and returns its DcaResult, often with a doOnSuccess hook that
 * writes into the global Session or into one of the local stores. The private aliases map the
 * constructor's sources to the names the methods use, so tokenStore, tokenDataStore and
 * infoProvider are all defaultLocalDataSource. Login calls hold the new auth, persist the session,
 * reload profile and saved cards, and clear favourites. Logout drops Session and clears the
 * caches. Construction starts a background IP lookup, and the socket source comes lazily from
 * Koin.
 */
package app.account3

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse
import app.checkout3.AccountApi
import app.checkout3.AccountInfoApi
import app.checkout3.BrandCacheContract
import app.checkout3.CartCacheApi
import app.checkout3.CheckoutView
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
import app.network.api.CartApi
import app.network.api.CustomerApi
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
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
import app.checkout3.SocketDataSource
import app.commerce.isSecondBrandStore
import app.resources2.DcaSdk
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.LoginType
import com.ralralor.dca.core.model.SocketConfiguration
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.request.account.LoginRequest
import com.ralralor.dca.sdk.model.request.account.OtpRequest
import com.ralralor.dca.sdk.model.request.account.SetDefaultCardRequest
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Response
import com.ralralor.dca.core.model.ComoCustomAttribute
import com.ralralor.dca.sdk.model.account.card.SavedCard
import com.ralralor.dca.sdk.model.account.favorite.IsProductFavoriteResponse
import com.ralralor.dca.sdk.model.product.Scores
import com.ralralor.dca.sdk.model.request.account.AddReviewRequest
import com.ralralor.dca.sdk.model.request.account.ResetPasswordRequest
import com.ralralor.dca.sdk.model.request.account.UpdateProfileRequest
import app.extensions.doOnError
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.sdk.model.account.Otp
import com.ralralor.dca.sdk.model.account.customer.RegistrationVerifyResponse
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductRequest
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsRequest
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.request.account.AddAddressRequest
import com.ralralor.dca.sdk.model.request.account.RegisterPushTokenRequest
import com.ralralor.dca.sdk.model.request.account.ResendOtpRequest
import com.ralralor.dca.sdk.model.request.account.VerifyRegistrationRequest
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer
import com.ralralor.dca.sdk.model.account.transaction.TransactionRequest
import com.ralralor.dca.sdk.model.account.transaction.TransactionResponse
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.request.account.ChangePasswordRequest
import com.ralralor.dca.sdk.model.request.account.LoginSocialMediaRequest
import com.ralralor.dca.sdk.model.request.checkout.SetAddressRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.sdk.model.account.ExtraProfileOption
import com.ralralor.dca.sdk.model.account.order.LatestOrder
import com.ralralor.dca.sdk.model.account.order.OrderOtp
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.request.account.EditAddressRequest
import com.ralralor.dca.sdk.model.account.notification.NotificationPreferences
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.request.account.ForgotPasswordRequest
import com.ralralor.dca.sdk.model.request.account.NotificationStatusRequest
import com.ralralor.dca.sdk.model.request.account.SetProfileLanguageRequest
import com.ralralor.dca.sdk.model.request.account.UpdateReviewRequest
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBanners
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyTier
import com.ralralor.dca.sdk.model.request.account.ChangePhoneRequest
import com.ralralor.dca.sdk.model.request.account.DeleteAccountRequest
import com.ralralor.dca.sdk.model.request.account.LoginLoyaltyRequest
import com.ralralor.dca.sdk.model.request.account.LoyaltyBannersRequest
import com.ralralor.dca.sdk.model.request.account.VerifyChangePhoneRequest


/**
 * Public suspending methods run a remote call through executeApiCall, sometimes with a custom
 * error mapper. Their success hooks run only for a Success, and the value that doOnSuccess returns
 * is what callers receive. Non-suspending methods read or write local stores directly.
 */
@Suppress("DEPRECATION")
class AccountRepositoryImpl(
    internal val accountServices: CustomerApi,
    private val checkoutServices: CartApi,
    private val branchCacheDataSource: AccountInfoApi,
    internal val defaultLocalDataSource: CheckoutView,
    internal val shopCacheDataSource: ShopDataApi,
    internal val loyaltyCacheDataSource: LoyaltyApi,
    internal val favoriteProductsCacheDataSource: FavoriteProductsApi,
    internal val addedFavoriteProductsCacheDataSource: FavoritesApi,
    private val favoriteBrandsCacheDataSource: BrandCacheContract,
    private val cartCacheDataSource: CartCacheApi,
    private val loyaltyReferralUrlCacheDataSource: UserIdentityApi,
    internal val isSavedPaymentCardsEmpty: ToggleApi
) : ErrorAwareBase(), AccountApi, KoinComponent {
    /**
     * Writes a new phone number into the session's user. changePhoneNumber runs it after a
     * verified change and before persisting the session user, so the stored copy carries the new
     * number.
     */
    class VerifyChangePhoneNumberSuspend(
        private val phone: String
    ) {
        /**
         * Runs inside Session.run, so updateUser and provideUser resolve against Session. apply
         * sets the phone on the very object provideUser returned.
         */
        suspend operator fun invoke() {
            Session.run {
                // The session user is updated even when none is present.
                updateUser(
                    provideUser()?.apply {
                        phone = this@VerifyChangePhoneNumberSuspend.phone
                    }
                )
            }
        }
    }

    /**
     * The local side of a successful favourite removal. It keeps the SKU list that was sent and
     * ignores the server response passed to invoke.
     */
    class RemoveFavoriteProductsSuspend(
        private val accountRepository: AccountRepositoryImpl,
        private val productIds: List<String>
    ) {
        suspend operator fun invoke(response: RemoveFavoriteProductsResponse) {
            // Every id is removed from both stores; an empty list changes nothing.
            productIds.forEach { productId ->
                accountRepository.favoriteProductsCacheDataSource.removeFavoriteProduct(productId)
                // Both caches must drop the id. getFavoriteProducts serves the cache only when it
                // contains every added SKU, so a SKU left only in the added list would force a
                // network reload.
                accountRepository.addedFavoriteProductsCacheDataSource.removeFavorite(productId)
            }
        }
    }

    
    /**
     * A SupervisorJob, so a failing coroutine on scope does not cancel the job or its other
     * children. The only launch on it is the IP lookup in init.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Default)

    /**
     * Turns an HTTP status code and message into an ApiError through CheckoutErrorParser.parse.
     * setAddress uses it, while calls that pass no mapper leave the choice to executeApiCall.
     */
    private val apiErrorMapper: (Int, String) -> DcaError.ApiError
        get() = CheckoutErrorParser::parse
    /**
     * Koin's inject resolves SocketDataSource on first read, not at construction. clear reads it
     * through getApiLazy, so the first clear also resolves it.
     */
    private val lazyCall by inject<SocketDataSource>()
    private fun getApiLazy(): SocketDataSource? = lazyCall
    // The members below were written against these other names of the constructor's sources.
    private val accountApi get() = accountServices
    private val customerApi get() = accountServices
    private val sessionApi get() = checkoutServices
    private val cartApi get() = checkoutServices
    private val authStore get() = branchCacheDataSource
    private val authDataStore get() = branchCacheDataSource
    private val accountInfoProvider get() = branchCacheDataSource
    private val tokenStore get() = defaultLocalDataSource
    private val tokenDataStore get() = defaultLocalDataSource
    private val infoProvider get() = defaultLocalDataSource
    private val addressStore get() = shopCacheDataSource
    private val addressDataStore get() = shopCacheDataSource
    private val addressApi get() = shopCacheDataSource
    private val loyaltyProductsInteractor get() = loyaltyCacheDataSource
    private val basketStore get() = favoriteProductsCacheDataSource
    private val favoriteProductsInteractor get() = favoriteProductsCacheDataSource
    private val favoritesInteractor get() = addedFavoriteProductsCacheDataSource
    private val cardStore get() = favoriteBrandsCacheDataSource
    private val profileStore get() = cartCacheDataSource
    private val deviceAddressDataStore get() = cartCacheDataSource
    private val cartCacheInteractor get() = cartCacheDataSource
    private val config get() = loyaltyReferralUrlCacheDataSource
    private val userIdentityDataStore get() = loyaltyReferralUrlCacheDataSource
    private val userIdentityProvider get() = loyaltyReferralUrlCacheDataSource
    private val addressStore2 get() = isSavedPaymentCardsEmpty
    private val errorHandler get() = isSavedPaymentCardsEmpty
    private val resetCartApi get() = isSavedPaymentCardsEmpty
    /**
     * Seeded at construction from Session.provideCustomerInformation. observeCustomer exposes it
     * through user, which drops nulls.
     */
    internal var userData = MutableStateFlow(Session.provideCustomerInformation())

    /**
     * Construction starts the public IP lookup in the background, so callers never wait on it, and
     * the session may not hold the address yet right after the repository is created.
     */
    init {
        scope.launchIo {
            fetchIpAddress()
        }
    }

    // Replaces the store config with a copy that carries the current Adjust settings.
    private fun applyAdjustConfig(auth: Auth?): Auth? {
        // Only a non-null auth whose configuration has a store is touched. The store is replaced
        // by a copy rather than changed in place, and the same Auth object comes back, so a null
        // input gives a null output.
        auth?.configuration?.store?.let { store ->
            auth.configuration?.store = store.copy(adjust = Session.provideAdjust())
        }
        return auth
    }

    /**
     * The order number goes as a separate argument, and phone plus code go in an OrderOtpRequest.
     * No local state changes on success.
     */
    override suspend fun verifyOrderOtp(orderNumber: String, phoneNumber: String, otpCode: String): DcaResult<Response<Unit>> {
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

    /**
     * Removes the card on the server only. No cached card list is touched here, so getSavedCards
     * must run again for a fresh list.
     */
    override suspend fun deleteCard(cardHash: String): DcaResult<Response<Unit>> {
        return executeApiCall {
            accountServices.deleteSavedCard(cardHash)
        }
    }

    override suspend fun getOrderById(orderSlug: String, email: String): DcaResult<Order> {
        return executeApiCall {
            accountServices.getOrder(orderSlug,email)
        }
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        defaultLocalDataSource.setNotificationsEnabled(enabled)
    }

    /**
     * True whenever defaultLocalDataSource holds a current address. Both login paths use it to
     * decide whether to reset the login and guest flags.
     */
    override fun hasSavedAddress(): Boolean {
        return defaultLocalDataSource.provideCurrentAddress() != null
    }

    override suspend fun registerAccount(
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
    ): DcaResult<User> {
        // The single notificationPreference value fills four consecutive request fields. Arguments
        // are positional, so their order must match RegisterRequest's constructor.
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
        // Errors map through ApiErrorParser. On success the auth is refreshed first and the user
        // is then passed to registerContinuation2. refreshAuth's own result is discarded, so a
        // failed refresh still returns the registration success.
        return executeApiCall(apiErrorMapper = ApiErrorParser) {
            // On success the session that registered is the new customer's: its auth is held.
            accountServices.register(request)
        }.doOnSuccess { user ->
            refreshAuth()
            registerContinuation2(user)
        }
    }

    // Looks up the public IP address and keeps it in the session; lookup failures are ignored.
    suspend fun fetchIpAddress() {
        // openStream performs a blocking read on the calling thread. init runs this through
        // launchIo on the repository's own scope.
        val url = URL("https://checkip.amazonaws.com")
        try {
            // Only the first line of the response is kept, and use closes the reader on success
            // and on exception alike. At end of stream readLine gives null, and that null is
            // passed to holdIpAddress.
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
     * Stored through setUserId in the user-identity store. This is the same slot that getStoreCode
     * reads back and that logout empties with clearUserId.
     */
    fun cacheLoyaltyReferralUrl(url: String) {
        loyaltyReferralUrlCacheDataSource.setUserId(url)
    }

    /**
     * Checks existence by phone only. isCustomerExistingWithSocialMedia sends the same request
     * shape to a different endpoint.
     */
    override suspend fun checkCustomerExists(phoneNumber: String): DcaResult<IsCustomerExistingResponse> {
        val request = IsCustomerExistingRequest(phoneNumber)
        return executeApiCall {
            accountServices.isCustomerExisting(request)
        }
    }

    // Covers session storage, the login and OTP flows, favourite product lookups and the referral URL.
    // It also uses these members of the class:
    // private fun getApiLazy(): SocketDataSource?
    // private fun applyAdjustConfig(auth: Auth): Auth
    // fun hasSavedAddress(): Boolean
    // fun holdSessionValue(value: String)
    // suspend fun getCustomerInformation(): DcaResult<User>
    // suspend fun getSavedCards(): DcaResult<List<SavedCard>>
    // fun setRememberedFlag(remembered: Boolean)

   private var userState = MutableStateFlow<User?>(null)

   /**
    * Constants for the URL that fetchSessionKey builds: the base, and the brand segment used when
    * the store is the second brand.
    */
   companion object {
      private const val BCOMO_BASE_URL = "https://connect.prod.bcomo.com/r"
      private const val SUFRA_BCOMO_BRAND = "9488"
   }


   /**
    * A possibly null publicHash is sent unchanged inside a SetDefaultCardRequest to
    * setDefaultSavedCard. Nothing local changes.
    */
   override suspend fun checkPublicHashStatus(publicHash: String?): DcaResult<retrofit2.Response<Unit>> {
      val request = SetDefaultCardRequest(publicHash)
      return executeApiCall { accountApi.setDefaultSavedCard(request) }
   }

   /**
    * Persists a non-null auth into both Session and tokenStore, then copies tokenStore's saved
    * socket configuration back into Session. A null auth skips only the first step.
    */
   suspend fun storeSession(auth: Auth?) {
      auth?.let {
         Session.holdAuth(it)
         tokenStore.setAuth(it)
      }

      // Runs even when auth is null, so the session picks up whatever socket configuration
      // tokenStore saved earlier.
      tokenStore.provideSocketConfiguration()?.let {
         Session.holdSocketConfiguration(it)
      }
   }

   override fun setSessionKey(currentLang: String) = tokenStore.showErrorMessage(currentLang)

   /**
    * Keeps Session and tokenStore in step. A null address is passed to both.
    */
   override fun setCurrentAddress(address: Address?) {
      Session.setCurrentAddress(address)
      tokenStore.setCurrentAddress(address)
   }

   override suspend fun loginWithOtp(phone: String?, password: String?, otpCode: String?): DcaResult<Auth> {
      // A null phone is sent as an empty string. Password and otpCode pass through as given, so
      // either credential may be null. Errors map through AccountErrorParser.parse.
      val request = LoginRequest(phone.orEmpty(), password, otpCode)
      val result = executeApiCall(AccountErrorParser::parse) {
         accountApi.login(request)
      }

      // Only a Success changes state. A Fail is returned untouched.
      if (result is DcaResult.Success) {
         Session.apply {
            if (hasSavedAddress()) {
               setLoginFlag(false)
               setGuestFlag(false)
            }
            // The auth is held before storeSession, which receives provideAuth()'s value and
            // writes a non-null one into tokenStore.
            holdAuth(applyAdjustConfig(result.data))
            // The profile result is ignored, so a failed profile load does not fail the login.
            getProfile()
            holdLoginType(LoginType.JWT.type)
            storeSession(provideAuth())
            // Holds the login response's socket configuration in place of the one storeSession
            // just copied from tokenStore. The response data itself may be null.
            holdSocketConfiguration(result.data?.socketConfiguration)

            // Passes provideSocketConfiguration()'s value to storeSocketConfiguration, which
            // writes it to tokenStore only when it is non-null.
            storeSocketConfiguration(provideSocketConfiguration())

            // This login path always clears the remembered flag, whatever its earlier value.
            tokenStore.setRememberedFlag(false)
            // Saved cards are reloaded for the new customer. As with the profile, their result
            // does not affect the returned login result.
            getSavedCards()
            // The favourites held so far were the guest's: the customer's load afresh, as a logout clears them
            favoriteProductsInteractor.clearFavoriteProducts()
            favoritesInteractor.clearFavorites()
         }
      }

      return result
   }

   /**
    * A null configuration leaves the stored one in place.
    */
   suspend fun storeSocketConfiguration(socketConfiguration: SocketConfiguration?) {
      socketConfiguration?.let {
         tokenStore.setSocketConfiguration(it)
      }
   }

   override suspend fun refreshAuth(): DcaResult<Auth> {
      // Before the auth request, the session's catalog layout type is set from
      // tokenStore.getOrderNote(), whatever the outcome of the call.
      Session.holdCatalogLayoutType(tokenStore.getOrderNote())
      val result = executeApiCall { accountApi.createAuth() }

      // On success the new auth goes to both Session and tokenStore. A Fail leaves both unchanged
      // and is returned as is.
      result.doOnSuccess {
         Session.apply {
            holdAuth(it)
            tokenStore.setAuth(it)
            provideSocketConfiguration()?.let { socketConfig ->
               holdSocketConfiguration(socketConfig)
            }
         }
      }

      return result
   }

   override suspend fun verifyPhoneOtp(phone: String?, otp: String?, logId: String?): DcaResult<retrofit2.Response<Unit>> {
      // otp and logId default to empty strings, while phone stays nullable. The check goes to the
      // forgot-password OTP endpoint.
      val request = OtpRequest(phone, otp.orEmpty(), logId.orEmpty())
      return executeApiCall {
         accountApi.verifyForgotPasswordOtp(request)
      }
   }


   /**
    * Persisted through tokenStore.setCartEmpty. Logout always sets it to false, and a login that
    * finds a saved address does the same.
    */
   fun setLoginFlag(loginFlag: Boolean) {
      tokenStore.setCartEmpty(loginFlag)
   }

   /**
    * Disconnects the injected socket source. Reading it through getApiLazy resolves it from Koin
    * if that has not happened yet.
    */
   override fun clear() {
      if (getApiLazy() != null) {
         getApiLazy()?.disconnect()
      }
   }

   /**
    * Persisted through tokenStore.setDeliveryVisible. Logout, and a login with a saved address,
    * set it to false.
    */
   fun setGuestFlag(guestFlag: Boolean) {
      tokenStore.setDeliveryVisible(guestFlag)
   }

   override suspend fun getFavoriteProducts(customerId: String?): DcaResult<List<FavoriteProductsItem>> {
      val favoriteProducts = basketStore.getFavoriteProducts()
      val addedFavoriteProducts = addedFavoriteProductsCacheDataSource.getFavorites()
      // Serve the cached list only when it already holds every locally added favourite
      val result =
         (addedFavoriteProducts != null) && favoriteProducts?.map { it.productSku }?.containsAll(
            addedFavoriteProducts.map { it.addFavoriteProductsItem.sku }
         ) == true
      // Example: cached SKUs A, B and C with a locally added B is a cache hit, while an added D
      // forces the network call. An empty added list counts as a hit when a cached list exists. A
      // null cached list or a null added list always goes to the network.
      if (result) return DcaResult.Success(data = favoriteProducts)
      // A null customerId is sent as an empty string. On success favoriteProductsHandler receives
      // this repository and the fetched list.
      return executeApiCall {
         accountApi.getFavoriteProducts(customerId.orEmpty())
      }.doOnSuccess {
         favoriteProductsHandler(this, it)
      }
   }

   override suspend fun fetchSessionKey(): DcaResult<String> {
      // With loyalty off, the method returns an UnknownError Fail and makes no request.
      if (!Session.isLoyaltyEnabled()) {
         return DcaResult.Fail(e = DcaError.UnknownError())
      }

      // The path is the base, then a brand segment chosen by isSecondBrandStore, then the
      // session's loyalty user identifier. For identifier U on the second brand it reads
      // BCOMO_BASE_URL/SUFRA_BCOMO_BRAND/U.
      val url: String =
         BCOMO_BASE_URL +
            "/" +
            (if (DcaSdk.getInstance().isSecondBrandStore()) SUFRA_BCOMO_BRAND else "9016") +
            "/" +
            Session.provideLoyaltyUserIdentifier()
      val request: Request = Request.Builder().url(url).get().build()
      val result = try {
         // A fresh OkHttpClient runs a blocking execute on the caller's thread. Only IOException
         // is caught, so any other exception propagates to the caller.
         val response: okhttp3.Response = OkHttpClient().newCall(request).execute()

         if (response.isSuccessful) {
            // A successful response with no body yields a Success carrying null.
            DcaResult.Success(response.body?.string())
         } else {
            response.close()
            DcaResult.Fail(e = DcaError.UnknownError())
         }
      } catch (exception: IOException) {
         DcaResult.Fail(e = DcaError.UnknownError())
      }

      // Only a success writes the value through tokenStore.setSessionValue. getSessionKey reads it
      // back, turning null into an empty string.
      return result.doOnSuccess {
         tokenStore.setSessionValue(it)
      }
   }




    /**
     * After a successful fetch the user goes through cacheCustomerInfo to getProfileContinuation.
     * Both login paths call this and ignore its result.
     */
    override suspend fun getProfile(): DcaResult<User> =
        executeApiCall { accountApi.getUser() }
            .doOnSuccess { cacheCustomerInfo(body = it) }

    override suspend fun submitReview(
        branchId: String,
        servingType: String,
        comment: String,
        title: String,
        orderId: Int?,
        scores: List<Scores>
    ): DcaResult<Response<Unit>> {
        // branchId is passed as a separate argument and the rest goes in an AddReviewRequest. The
        // positional order must match that request's constructor.
        val request = AddReviewRequest(
            servingType,
            comment,
            title,
            orderId,
            scores
        )
        return executeApiCall {
            accountApi.addBranchReview(
                branchId,
                request
            )
        }
    }

    /**
     * The fetched list goes to savedCardsLoaded together with this repository. Both login paths
     * call this after storing the session.
     */
    override suspend fun getSavedCards(): DcaResult<List<SavedCard>> =
        executeApiCall { accountApi.getSavedCards() }
            .doOnSuccess { body -> savedCardsLoaded(this, body) }

    override suspend fun updateProfile(
        firstName: String,
        lastName: String,
        email: String,
        carPlate: String,
        birthday: String,
        gender: String,
        consentLoyalty: Boolean?,
        customComoCustomAttribute: ComoCustomAttribute?
    ): DcaResult<User> {
        // Arguments are positional, and gender is passed before carPlate and birthday. This order,
        // not the parameter list, must match UpdateProfileRequest's constructor.
        val request = UpdateProfileRequest(
            firstName,
            lastName,
            email,
            gender,
            carPlate,
            birthday,
            consentLoyalty,
            customComoCustomAttribute
        )
        val result = executeApiCall {
            accountApi.updateProfile(request)
        }
        // Uses the same success step as getProfile, so an update refreshes the cached customer the
        // same way.
        result.doOnSuccess { cacheCustomerInfo(body = it) }
        return result
    }

    /**
     * isProductFavoriteCall receives the SKU and this repository. Unlike getFavoriteProducts, no
     * cache is consulted first.
     */
    override suspend fun isProductFavorite(sku: String): DcaResult<IsProductFavoriteResponse> =
        executeApiCall(
            apiCall = {
                isProductFavoriteCall(sku, this)
            }
        )

    override suspend fun resetPassword(
        phone: String,
        newPassword: String,
        otp: String,
        logId: String
    ): DcaResult<Response<Unit>> {
        val request = ResetPasswordRequest(
            phone,
            newPassword,
            otp,
            logId
        )
        return executeApiCall {
            accountApi.resetPasswordWithOtp(request)
        }
    }

    /**
     * Sends the same IsCustomerExistingRequest as checkCustomerExists, but to the social-media
     * check.
     */
    override suspend fun isCustomerExistingWithSocialMedia(phoneNumber: String): DcaResult<IsCustomerExistingResponse> {
        val request = IsCustomerExistingRequest(phoneNumber)
        return executeApiCall { accountApi.checkSocialMediaCustomerExists(request) }
    }

    override suspend fun getAddresses(): DcaResult<List<Address>> {
        val result = executeApiCall { accountApi.getAddresses() }
        // The success hook is empty, so addresses are returned without touching Session or any
        // store.
        result.doOnSuccess { }
        return result
    }

    /**
     * The one step shared by getProfile and updateProfile for handling a fetched user.
     */
    private suspend fun cacheCustomerInfo(body: User) {
        getProfileContinuation(body)
    }



    private var _authState: MutableStateFlow<User>? = null


    override suspend fun verifyRegistration(
        phoneNumber: String,
        otpCode: String
    ): DcaResult<RegistrationVerifyResponse> {
        val request = VerifyRegistrationRequest(phoneNumber, otpCode)
        return executeApiCall {
            accountApi.verifyRegistration(request)
        }
    }

    /**
     * Resends an OTP to the phone. The returned Otp is not cached.
     */
    override suspend fun requestOtp(phone: String): DcaResult<Otp> {
        val request = ResendOtpRequest(phone)
        return executeApiCall {
            accountApi.resendOtp(request)
        }
    }

    /**
     * Read from branchCacheDataSource through its authStore alias, with no network call.
     */
    override fun getBranch(): BranchItem? {
        return authStore.getSelectedBranch()
    }

    override suspend fun addFavoriteProduct(
        sku: String
    ): DcaResult<AddFavoriteProductResponse>  {
        val request = AddFavoriteProductRequest(sku)
        // On success addFavoriteHandler receives this repository and the response. A Fail runs no
        // hook.
        return executeApiCall {
            accountApi.addFavoriteProduct(request)
        }.doOnSuccess { response ->
            addFavoriteHandler(this, response)
        }
    }

    override fun setToken(token: String) {
        tokenStore.setToken(token)
    }

    override fun hasMultipleStores(): Boolean {
        // Reads isSavedPaymentCardsEmpty.isEnabled() through the addressStore2 alias.
        return addressStore2.isEnabled()
    }

    override suspend fun removeFavoriteProducts(
        skuList: List<String>
    ): DcaResult<RemoveFavoriteProductsResponse> {
        val request = RemoveFavoriteProductsRequest(skuList)
        return executeApiCall {
            accountApi.removeFavoriteProducts(request)
        }.doOnSuccess {
            // The local caches change only after the server confirms. The SKUs dropped are the
            // ones that were sent, not any read from the response.
            RemoveFavoriteProductsSuspend(this, skuList)(it)
        }
    }

    override suspend fun addAddress(
        phone: String,
        buildingName:String,
        city: String,
        isDefault: Boolean,
        countryId: String,
        postcode: String,
        street: String,
        note: String,
        area: String,
        coordinates: Coordinates?,
        addressIdentifier: String
    ): DcaResult<List<Address>> {
        // coordinates is nullable in the signature, but the !! below makes a null throw
        // NullPointerException before any request is sent.
        val request = AddAddressRequest(
            phone,
            buildingName,
            city,
            isDefault,
            countryId,
            postcode,
            street,
            note,
            area,
            coordinates!!,
            addressIdentifier
        )
        val result = executeApiCall {
            accountApi.addAddress(request)
        }
        // The new default address is taken as the last entry of the returned list. An empty list
        // would make last() throw NoSuchElementException, and a non-default add leaves the current
        // address alone.
        result.doOnSuccess { response ->
            if (isDefault) {
                setCurrentAddress(response.last())
            }
        }
        return result
    }

    /**
     * Returns nothing. The result reaches only registerPushTokenContinuation on success or
     * registerPushTokenErrorContinuation on error, so callers never see a failure.
     */
    override suspend fun registerPushToken(pushToken: String) {
        executeApiCall {
            accountApi.registerPushToken(
                RegisterPushTokenRequest(
                    pushToken
                )
            )
        }.also { response ->
            response.doOnSuccess { data -> registerPushTokenContinuation(data)
            }.doOnError { error -> registerPushTokenErrorContinuation(error)
            }
        }
    }



    // The customer that getProfile stores in userData; observers wait for the first one.
    private val user: Flow<User> get() = userData.filterNotNull()

    // A result without a token is returned as is. With a token, the customer is
    // reloaded, the session is stored and the saved cards are fetched again.
    override suspend fun loginWithSocial(type: String, token: String, secretKey: String?): DcaResult<Auth> {
        val socialMediaLoginRequest = LoginSocialMediaRequest(type, token, secretKey)
        // Errors map through AuthErrorParser.parse. A result that is not a Success makes the cast
        // below null and is returned untouched.
        val authResult =
            executeApiCall(AuthErrorParser::parse) {
                accountApi.loginWithSocialMedia(socialMediaLoginRequest)
            }
        (authResult as? DcaResult.Success<Auth>)?.let { result ->
            result.data?.let { auth ->
                if (auth.token.isNullOrEmpty()) return authResult
                // Reached only for a Success whose Auth has a non-empty token. The return above
                // exits loginWithSocial itself, since let is inline.
                if (hasSavedAddress()) {
                    setLoginFlag(false)
                    setGuestFlag(false)
                }
                // Unlike loginWithOtp, the profile is requested before the auth is held, and the
                // login type is the social type rather than JWT. This path clears no favourites
                // and stores no socket configuration from the response.
                getProfile()
                with(Session) {
                    holdAuth(applyAdjustConfig(auth))
                    holdLoginType(type)
                    storeSession(provideAuth())
                }
                tokenStore.setRememberedFlag(false)
                getSavedCards()
            }
        }
        return authResult
    }

    override fun observeCustomer(): Flow<User> = user

    override fun getLocale(): String? {
        return tokenDataStore.getSubtitle()
    }

    override suspend fun getTransactions(
        limit: Int?,
        sortOrder: String?,
        lastItemId: String?,
    ): DcaResult<List<TransactionResponse>> {
        // Nullable paging values go into TransactionRequest unchanged, unlike getOrders, which
        // turns nulls into empty strings.
        val transactionRequest =
            TransactionRequest(
                limit,
                sortOrder,
                lastItemId,
            )
        return executeApiCall {
            accountApi.getLoyaltyTransactions(transactionRequest)
        }
    }

    override suspend fun setAddress(
        firstName: String?,
        lastName: String?,
        phone: String?,
        mail: String?,
        building: String?,
        city: String?,
        countryId: String?,
        postCode: String?,
        street: String?,
        note: String?,
        area: String?,
        coordinates: Coordinates?,
        identifier: String?,
        carPlate: String?,
        needCutlery: Boolean?,
        contactlessDelivery: Boolean?,
        shipmentMethod: String?,
    ): DcaResult<SetAddressResponse> {
        // Values not given by the caller fall back to the guest information, then to true.
        val isCutlery = needCutlery ?: infoProvider.getGuestInformation()?.needCutlery ?: true
        // Example: a null contactlessDelivery with guest information holding false gives false.
        // With no guest information it gives true.
        val isContactLess = contactlessDelivery ?: infoProvider.getGuestInformation()?.contactlessDelivery ?: true
        // The Address is built positionally. city, countryId and identifier become empty strings
        // when null, other strings stay nullable, and coordinates may be null here, unlike
        // addAddress.
        val addressData =
            com.ralralor.dca.sdk.model.request.checkout.Address(
                firstName,
                lastName,
                phone,
                mail,
                building,
                city.orEmpty(),
                countryId.orEmpty(),
                postCode,
                street,
                note,
                area,
                coordinates,
                identifier.orEmpty(),
                carPlate,
                isCutlery,
                isContactLess,
            )
        val setAddressRequest = SetAddressRequest(addressData, shipmentMethod)
        // Errors map through apiErrorMapper. On success setAddressHandler receives this repository
        // and the response.
        return executeApiCall(apiErrorMapper) { sessionApi.setCartAddress(setAddressRequest) }
            .doOnSuccess { setAddressHandler(this, it) }
    }

    override suspend fun getOrders(
        limit: String?,
        sortDirection: String?,
        lastItemId: String?,
        sortOrder: String?,
    ): DcaResult<List<Order>> = executeApiCall {
        // Parameters are renamed on the way: sortDirection becomes sort, sortOrder becomes order
        // and lastItemId becomes version. Each null is sent as an empty string.
        accountApi.getReorderableOrders(
            sort = sortDirection.orEmpty(),
            order = sortOrder.orEmpty(),
            limit = limit.orEmpty(),
            version = lastItemId.orEmpty(),
        )
    }

    override suspend fun getLoyaltyCustomer(): DcaResult<LoyaltyCustomer> {
        return executeApiCall {
            // loyaltyAccountContinuation2 receives the customer only on success.
            accountApi.getLoyaltyCustomer()
        }.doOnSuccess { loyaltyAccountContinuation2(it) }
    }

    override suspend fun changePassword(
        password: String,
        newPassword: String,
    ): DcaResult<Response<Unit>> {
        val changePasswordRequest =
            ChangePasswordRequest(
                password,
                newPassword,
            )
        return executeApiCall {
            accountApi.changePassword(changePasswordRequest)
        }
    }



    private lateinit var userInfo: MutableStateFlow<User>


    override suspend fun logout() {
        // The server logout's result is ignored, so the local teardown below runs whether or not
        // it succeeded.
        executeApiCall {
            customerApi.logOut()
        }

        // Session is dropped first. The later steps reset the UI helpers and flags, then clear the
        // cart, loyalty, both favourite caches, the user id written by cacheLoyaltyReferralUrl,
        // and the toggle source through reset.
        Session.drop()
        infoProvider.hideProgress()

        infoProvider.hideKeyboard()
        infoProvider.clearErrors()
        setLoginFlag(false)
        setGuestFlag(false)
        infoProvider.refreshPage()
        cartCacheInteractor.clearCart()
        loyaltyProductsInteractor.clearLoyalty()
        favoriteProductsInteractor.clearFavoriteProducts()
        favoritesInteractor.clearFavorites()
        userIdentityProvider.clearUserId()
        resetCartApi.reset()
    }

    override suspend fun deleteAddress(id: String): DcaResult<Response<Unit>> {
        val deleteAddressResponse = executeApiCall {
            customerApi.deleteAddress(id)
        }
        // Session forgets the address only after the server deletes it. A Fail leaves it cached.
        deleteAddressResponse.doOnSuccess {
            Session.removeAddress(id)
        }
        return deleteAddressResponse
    }

    /**
     * Returns the value that cacheLoyaltyReferralUrl stores and logout clears.
     */
    override fun getStoreCode() = userIdentityProvider.getUserId()

    val guestInformation: GuestInformation?
        get() = infoProvider.getGuestInformation()

    override suspend fun getLatestOrder(): DcaResult<LatestOrder> = executeApiCall {
        customerApi.getLatestOrder()
    }

    override suspend fun getOrderOtp(orderId: String): DcaResult<OrderOtp> = executeApiCall{
        customerApi
            .sendOrderOtp(orderId)
    }


    override suspend fun trackOrder(
        orderId: String,
        phoneNumber: String,
        version: String?,
    ): DcaResult<Order> {
        // A null version is sent as an empty string. On success trackOrderHandler receives this
        // repository and the order.
        val trackOrderResponse = executeApiCall {
            trackOrderContinuation(orderId, phoneNumber, version.orEmpty())
        }
        trackOrderResponse.doOnSuccess { trackOrderHandler(this, it) }
        return trackOrderResponse
    }

    override fun setLocale(currentLang: String) {
        // currentLang is passed to Session.setCurrentAddress. The session's current address is
        // then read back and written to infoProvider, so both end with the same value.
        Session.setCurrentAddress(currentLang)
        infoProvider.setCurrentAddress(Session.provideCurrentAddress())
    }

    override suspend fun getBranchCodes(): DcaResult<List<BranchCode>> = executeApiCall {
        customerApi.getDeliveryTypes()
    }

    override suspend fun updateAddress(
        id: String,
        name: String?,
        lastName: String?,
        phone: String?,
        buildingName: String?,
        city: String?,
        isDefault: Boolean,
        countryId: String?,
        postcode: String?,
        street: String?,
        note: String?,
        area: String?,
        coordinates: Coordinates?,
        addressIdentifier: String?,
    ): DcaResult<List<Address>> {
        // coordinates!! throws on null before the request, as in addAddress.
        val request = EditAddressRequest(
            id,
            name,
            lastName,
            phone,
            buildingName,
            city,
            isDefault,
            countryId,
            postcode,
            street,
            note,
            area,
            coordinates!!,
            addressIdentifier
        )
        val editAddressResponse = executeApiCall {
            customerApi.editAddress(request)
        }
        editAddressResponse.doOnSuccess { result ->
            if (isDefault) {
                // For a default edit, the current address becomes the returned entry whose id
                // matches. Example: editing id 7 with isDefault true and a response holding ids 5
                // and 7 makes entry 7 current. If no entry matches, or the list is null, the
                // current address is unchanged.
                result?.find { it.id == id }?.let { setCurrentAddress(it) }
            }
        }
        return editAddressResponse
    }

    override fun setTrackingEnabled(isTracking: Boolean) {
        // Passes isTracking straight to infoProvider.setLoading.
        infoProvider.setLoading(isTracking)
    }

    override suspend fun getExtraProfileOptions(): DcaResult<List<ExtraProfileOption>> =
        executeApiCall {
            customerApi.getExtraProfileOptions()
        }

    fun setDoorDeliveryOnly(doorDeliveryOnly: Boolean) =
        infoProvider.setDoorDeliveryOnly(doorDeliveryOnly)

    override fun setDeliveryInformation(information: DeliveryInformation?) {
        // Session and infoProvider both receive the same value, including null.
        Session.setDeliveryInformation(information)
        infoProvider.setDeliveryInformation(information)
    }

    // Repository for account requests: OTP, addresses, orders, profile language,
    // notification settings and reviews, plus accessors for the session and user.



    override suspend fun requestPhoneOtp(phone: String): DcaResult<Otp> {
        val request = ForgotPasswordRequest(phone = phone)
        return executeApiCall { accountApi.sendForgotPasswordOtp(request) }
    }

    override suspend fun getAddress(addressId: String): DcaResult<Address> =
        executeApiCall { accountApi.getAddress(addressId) }

    override suspend fun getOrdersPaged(year: String, month: String, status: String, pagination: String, direction: String): DcaResult<List<Order>> =
        executeApiCall { accountApi.getOrders(year, month, status, pagination, direction) }

    /**
     * True only when an auth exists and its isLoggedIn is false. With no stored auth, both this
     * and isRegisteredUser return false.
     */
    override fun isGuestUser(): Boolean = tokenStore.provideAuth()?.isLoggedIn == false

    override fun getSessionKey(): String = tokenStore.getSessionValue().orEmpty()

    override suspend fun updateLanguage(locale: String): DcaResult<Response<Unit>> {
        return executeApiCall {
            val request = SetProfileLanguageRequest(language = locale)
            accountApi.setProfileLanguage(request)
        }
    }

    override suspend fun updateNotificationPreferences(smsPreferences: Boolean?, pushPreferences: Boolean?, emailPreferences: Boolean?): DcaResult<NotificationPreferences> {
        val preferences = NotificationPreferences(smsPreferences = smsPreferences, pushPreferences = pushPreferences, emailPreferences = emailPreferences)
        // On success, the preferences the server returns, not the ones sent, are persisted through
        // tokenStore.
        return executeApiCall { accountApi.updateNotificationPreferences(preferences) }.doOnSuccess { tokenStore.setNotificationPreferences(it) }
    }

    /**
     * Delegates to KoinComponent's default getKoin.
     */
    override fun getKoin() = super.getKoin()
    /**
     * These overrides read the persisted values in tokenStore rather than Session, so they can
     * differ from Session whenever only one side was written.
     */
    override fun provideAuth() = tokenStore.provideAuth()
    override fun provideCurrentAddress() = tokenStore.provideCurrentAddress()
    override fun provideCustomerInformation() = tokenStore.provideCustomerInformation()
    override fun provideDeliveryInformation() = tokenStore.provideDeliveryInformation()
    override fun provideIsOnlyDoorDeliveryActive() = tokenStore.provideIsOnlyDoorDeliveryActive()
    override fun provideMultipleStoreActive() = tokenStore.provideMultipleStoreActive()
    override fun provideSessionKey() = tokenStore.provideSessionKey()
    override fun provideSocketConfiguration() = tokenStore.provideSocketConfiguration()

    override suspend fun addReview(comment: String, title: String, reviewId: Int?, scores: List<Scores>): DcaResult<Review> {
        val request = UpdateReviewRequest(
            comment = comment,
            title = title,
            reviewId = reviewId,
            scores = scores
        )

        // updateReviewContinuation2 receives the updated review on success.
        return executeApiCall { accountApi.updateBranchReview(request) }
            .doOnSuccess { updateReviewContinuation2(it) }
    }

    override suspend fun setPushEnabled(status: Boolean) {
        // The result is discarded. On success changeNotificationStatusContinuation2 receives the
        // response and the requested status.
        executeApiCall {
            val request = NotificationStatusRequest(status)
            accountApi.setNotificationStatus(request)
        }
            .doOnSuccess { changeNotificationStatusContinuation2(it, status) }
    }

    /**
     * Whatever logOut returns is replaced inside the block by an empty successful Response, and
     * that is what executeApiCall receives.
     */
    override suspend fun requestAccountDeletion(): DcaResult<Response<Unit>> =
        executeApiCall { accountApi.logOut().let { Response.success(Unit) } }


    // ─── Loyalty banners ────────────────────────────────────────

    override suspend fun getLoyaltyBanners(): DcaResult<List<LoyaltyBanners>> {
        // The request pairs the session's store view id with a fixed platform string.
        val request = LoyaltyBannersRequest(
            Session.provideStoreViewId(),
            "android"
        )
        return executeApiCall { accountApi.getLoyaltyBanners(request) }
    }

    // ─── Cart state ─────────────────────────────────────────────

    override fun isSmsOptedIn(): Boolean {
        // True when there is no cart or the cart holds no items.
        return profileStore.getCart()?.items.orEmpty().isEmpty()
    }

    // ─── Delete account ─────────────────────────────────────────

    override suspend fun confirmPasswordOtp(
        password: String,
        token: String
    ): DcaResult<Response<Unit>> {
        return executeApiCall {
            val request = DeleteAccountRequest(password, token)
            accountApi.deleteAccount(request)
        }
    }

    // ─── Loyalty login ──────────────────────────────────────────

    override suspend fun requestEmailOtp(
        loyaltyId: String,
        pin: String
    ): DcaResult<Otp> {
        return executeApiCall {
            val request = LoginLoyaltyRequest(
                loyaltyId,
                pin
            )
            accountApi.loginLoyalty(request)
        }
    }

    // ─── Change phone number ────────────────────────────────────

    override suspend fun changePhoneNumber(
        phone: String,
        newPhone: String,
        verifyCode: String,
        logId: String
    ): DcaResult<Response<Unit>> {
        val requestData = VerifyChangePhoneRequest(
            phone,
            newPhone,
            verifyCode,
            logId
        )
        val response = executeApiCall { accountApi.verifyChangePhone(requestData) }
        // Order matters here. The cart is cleared, the session user's phone is changed, and only
        // then is Session's user persisted to tokenStore, so the stored copy carries the new
        // number.
        return response.doOnSuccess {
            profileStore.clearCart()
            VerifyChangePhoneNumberSuspend(newPhone)()
            tokenStore.setCustomerInformation(Session.provideUser())
        }
    }

    // ─── Loyalty tiers ──────────────────────────────────────────

    override suspend fun getLoyaltyTiers(): DcaResult<List<LoyaltyTier>> {
        return executeApiCall { accountApi.getLoyaltyTiers() }
    }

    // ─── Phone change OTP ───────────────────────────────────────

    override suspend fun requestPhoneChangeOtp(phone: String, newPhone: String): DcaResult<Otp> {
        val requestData = ChangePhoneRequest(
            phone,
            newPhone
        )
        return executeApiCall { accountApi.sendChangePhoneOtp(requestData) }
    }

    // ─── Promotion settings ─────────────────────────────────────

    override fun setPromoEnabled(boolean: Boolean) {
        tokenStore.setPromoEnabled(boolean)
    }

    // ─── Token helpers ──────────────────────────────────────────

    override fun isRegisteredUser(): Boolean = tokenStore.provideAuth()?.isLoggedIn == true

    /**
     * Returns the wrapped result of accountApi.setNotificationStoreView. Nothing local changes.
     */
    override suspend fun revokeSessions(): DcaResult<Response<Unit>> = executeApiCall { accountApi.setNotificationStoreView() }

    /**
     * Written through tokenStore.setPromoCode. getCountryCode reads through
     * tokenStore.getOrderNumber and returns an empty string for null.
     */
    override fun setCountryCode(countryCode: String?) = tokenStore.setPromoCode(countryCode)

    override fun getCountryCode(): String = tokenStore.getOrderNumber().orEmpty()

    override fun isNotificationEnabled(): Boolean = tokenStore.isNotificationsEnabled()

    /**
     * A null from isSubmitEnabled counts as false.
     */
    override fun isCartLocked(): Boolean = tokenStore.isSubmitEnabled() == true
}
