/*
 * Implements account operations over a customer API client, several local stores and the
 * process-wide Session object. Login and auth refresh call the API through executeApiCall, then
 * copy the returned Auth and socket configuration into Session and persist them through
 * tokenStore. Favourite products come from a local cache when it covers every locally added
 * favourite, and otherwise are fetched and cached again. fetchSessionKey builds a referral URL
 * from the store brand and the loyalty identifier, runs a blocking HTTP GET and passes the body to
 * holdSessionValue.
 */
package app.account3

import app.network.api.CustomerApi
import app.network.api.CartApi
import app.checkout3.AccountApi
import app.checkout3.AccountInfoApi
import app.checkout3.BrandCacheContract
import app.checkout3.CartCacheApi
import app.checkout3.CheckoutView
import app.checkout3.ErrorAwareBase
import app.checkout3.FavoriteProductsApi
import app.checkout3.FavoritesApi
import app.checkout3.ShopDataApi
import app.checkout3.SocketDataSource
import app.checkout3.ToggleApi
import app.checkout3.UserIdentityApi
import app.commerce.executeApiCall
import app.commerce.isSufraStore
import app.extensions.doOnSuccess
import app.resources2.DcaSdk
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.LoginType
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.SocketConfiguration
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.request.account.LoginRequest
import com.ralralor.dca.sdk.model.request.account.OtpRequest
import com.ralralor.dca.sdk.model.request.account.SetDefaultCardRequest
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent

// Covers session storage, the login and OTP flows, favourite product lookups and the referral URL.
// It also uses these members of the class:
// private fun getApiLazy(): SocketDataSource?
// private fun applyAdjustConfig(auth: Auth): Auth
// fun hasSavedAddress(): Boolean
// fun holdSessionValue(value: String)
// suspend fun getCustomerInformation(): DcaResult<User>
// suspend fun getSavedCards(): DcaResult<List<SavedCard>>
// fun setRememberedFlag(remembered: Boolean)
@Suppress("DEPRECATION")
class AccountRepositoryImpl(
   private val accountApi: CustomerApi,
   private val sessionApi: CartApi,
   private val authStore: AccountInfoApi,
   private val tokenStore: CheckoutView,
   private val addressStore: ShopDataApi,
   private val basketStore: FavoriteProductsApi,
   private val addedFavoriteProductsCacheDataSource: FavoritesApi,
   private val cardStore: BrandCacheContract,
   private val profileStore: CartCacheApi,
   private val config: UserIdentityApi,
   private val addressStore2: ToggleApi,
   private val apiLazy: Lazy<SocketDataSource?>,
) : ErrorAwareBase(), AccountApi, KoinComponent {

   private var userState = MutableStateFlow<User?>(null)

   companion object {
      // Together these form the referral URL; SUFRA_BCOMO_BRAND replaces the default brand segment
      // only for a Sufra store.
      private const val BCOMO_BASE_URL = "https://connect.prod.bcomo.com/r"
      private const val SUFRA_BCOMO_BRAND = "9488"
   }


   /**
    * Wraps the hash in SetDefaultCardRequest and sends it to the set-default-card endpoint,
    * returning the raw Retrofit response inside DcaResult.
    */
   override suspend fun checkPublicHashStatus(publicHash: String?): DcaResult<retrofit2.Response<Unit>> {
      val request = SetDefaultCardRequest(publicHash)
      return executeApiCall { accountApi.setDefaultSavedCard(request) }
   }

   /**
    * A null auth skips only the auth write; the socket configuration already persisted in
    * tokenStore is still loaded back into Session.
    */
   suspend fun storeSession(auth: Auth?) {
      auth?.let {
         Session.holdAuth(it)
         tokenStore.setAuth(it)
      }

      tokenStore.provideSocketConfiguration()?.let {
         Session.holdSocketConfiguration(it)
      }
   }

   override fun setSessionKey(currentLang: String) = tokenStore.showErrorMessage(currentLang)

   /**
    * Writes the address to both the in-memory Session and tokenStore so the two agree.
    */
   override fun setCurrentAddress(address: Address?) {
      Session.setCurrentAddress(address)
      tokenStore.setCurrentAddress(address)
   }

   override suspend fun loginWithOtp(phone: String?, password: String?, otpCode: String?): DcaResult<Auth> {
      val request = LoginRequest(phone, password, otpCode)
      // Unlike the other calls here, login failures are mapped through AccountErrorParser.
      val result = executeApiCall(AccountErrorParser) {
         accountApi.login(request)
      }

      if (result is DcaResult.Success) {
         Session.apply {
            // setLoginFlag and setGuestFlag write tokenStore's cart-empty and delivery-visible
            // flags, and both are cleared only when a saved address exists.
            if (hasSavedAddress()) {
               setLoginFlag(false)
               setGuestFlag(false)
            }
            getCustomerInformation()
            // The auth is passed through applyAdjustConfig first, and storeSession(provideAuth())
            // then persists that adjusted value rather than result.data.
            holdAuth(applyAdjustConfig(result.data))
            holdLoginType(LoginType.JWT.type)
            storeSession(provideAuth())
            // storeSession has just reloaded the old persisted socket configuration into Session,
            // so this line must come after it to replace that value with the one from the response
            // before it is persisted.
            holdSocketConfiguration(result.data?.socketConfiguration)

            storeSocketConfiguration(provideSocketConfiguration())

            setRememberedFlag(false)
            getSavedCards()
         }
      }

      return result
   }

   suspend fun storeSocketConfiguration(socketConfiguration: SocketConfiguration?) {
      socketConfiguration?.let {
         tokenStore.setSocketConfiguration(it)
      }
   }

   override suspend fun refreshAuth(): DcaResult<Auth> {
      // Session's catalog layout type is reloaded from tokenStore before the auth request is made.
      Session.holdCatalogLayoutType(tokenStore.getOrderNote())
      val result = executeApiCall { accountApi.createAuth() }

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

   /**
    * Sends phone, OTP and log id to the forgot-password OTP check.
    */
   override suspend fun verifyPhoneOtp(phone: String?, otp: String?, logId: String?): DcaResult<retrofit2.Response<Unit>> {
      val request = OtpRequest(phone, otp, logId)
      return executeApiCall {
         accountApi.verifyForgotPasswordOtp(request)
      }
   }


   fun setLoginFlag(loginFlag: Boolean) {
      tokenStore.setCartEmpty(loginFlag)
   }

   override fun clearCustomerData() {
      // Disconnects the socket data source only when the lazy provider yields one.
      if (getApiLazy() != null) {
         getApiLazy()?.disconnect()
      }
   }

   fun setGuestFlag(guestFlag: Boolean) {
      tokenStore.setDeliveryVisible(guestFlag)
   }

   override suspend fun getFavoriteProducts(customerId: String?): DcaResult<List<FavoriteProductsItem>?> {
      val favoriteProducts = basketStore.getFavoriteProducts()
      val addedFavoriteProducts = addedFavoriteProductsCacheDataSource.getFavorites()
      // Serve the cached list only when it already holds every locally added favourite
      val result =
         (addedFavoriteProducts != null) && favoriteProducts?.map { it.productSku }?.containsAll(
            addedFavoriteProducts.map { it.addFavoriteProductsItem.sku }
         ) == true
      // For example, with cached SKUs A, B and C and locally added A and C, the cache is served; a
      // locally added D, or a null cache or added list, falls through to the API.
      if (result) return DcaResult.Success(data = favoriteProducts)
      return executeApiCall {
         accountApi.getFavoriteProducts(customerId)
      }.doOnSuccess {
         // tokenStore keeps only the SKUs, while basketStore keeps the full items that the next
         // cache check reads.
         val skus = it?.map { product -> product.productSku }
         tokenStore.saveFavorites(skus)
         basketStore.saveFavoriteProducts(it)
      }
   }

   override suspend fun fetchSessionKey(): DcaResult<String?> {
      // Fails with UnknownError without any network call when loyalty is disabled.
      if (!Session.isLoyaltyEnabled()) {
         return DcaResult.Fail(error = DcaError.UnknownError())
      }

      val url: String =
         BCOMO_BASE_URL +
            "/" +
            (if (DcaSdk.getStore().isSufraStore()) SUFRA_BCOMO_BRAND else "9016") +
            "/" +
            Session.provideLoyaltyUserIdentifier()
      val request: Request = Request.Builder().url(url).get().build()
      val result = try {
         // Runs a blocking call on a new OkHttpClient; string() reads and closes the body, and the
         // failure branch closes the response itself. An IOException becomes UnknownError, and
         // other exceptions propagate.
         val response: Response = OkHttpClient().newCall(request).execute()

         if (response.isSuccessful) {
            DcaResult.Success(response.body.string())
         } else {
            response.close()
            DcaResult.Fail(error = DcaError.UnknownError())
         }
      } catch (exception: IOException) {
         DcaResult.Fail(error = DcaError.UnknownError())
      }

      // Only a successful body is passed to holdSessionValue.
      return result.doOnSuccess {
         holdSessionValue(it)
      }
   }


}
