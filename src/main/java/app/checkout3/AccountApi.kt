/*
 * Declares the account contract the app codes against. Plain functions read or set state held
 * behind the interface, such as login flags, session key, locale, country code, branch, delivery
 * information and current address, and callers can use them without a coroutine. Suspend functions
 * cover authentication, OTP steps, profile, addresses, orders, favorites, reviews, cards and
 * loyalty, and must run inside a coroutine. Several results wrap a retrofit Response<Unit>, whose
 * body carries nothing, so callers read its HTTP status instead. The interface fixes no order of
 * calls between its members.
 */
package app.checkout3

import com.ralralor.dca.core.model.Session
import app.commerce.executeApiCall
import app.extensions.doOnSuccess
import app.extensions.launchIo
import app.network.api.CartApi
import app.network.api.CustomerApi
import com.ralralor.dca.core.model.DcaError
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
import com.ralralor.dca.core.model.LoginType
import com.ralralor.dca.sdk.model.request.account.LoginRequest
import com.ralralor.dca.sdk.model.request.account.OtpRequest
import com.ralralor.dca.sdk.model.request.account.SetDefaultCardRequest
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Response
import com.ralralor.dca.sdk.model.request.account.AddReviewRequest
import com.ralralor.dca.sdk.model.request.account.ResetPasswordRequest
import com.ralralor.dca.sdk.model.request.account.UpdateProfileRequest
import app.extensions.doOnError
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductRequest
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsRequest
import com.ralralor.dca.sdk.model.request.account.AddAddressRequest
import com.ralralor.dca.sdk.model.request.account.RegisterPushTokenRequest
import com.ralralor.dca.sdk.model.request.account.ResendOtpRequest
import com.ralralor.dca.sdk.model.request.account.VerifyRegistrationRequest
import com.ralralor.dca.sdk.model.account.transaction.TransactionRequest
import com.ralralor.dca.sdk.model.request.account.ChangePasswordRequest
import com.ralralor.dca.sdk.model.request.account.LoginSocialMediaRequest
import com.ralralor.dca.sdk.model.request.checkout.SetAddressRequest
import kotlinx.coroutines.flow.Flow
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.sdk.model.request.account.EditAddressRequest
import com.ralralor.dca.sdk.model.request.account.ForgotPasswordRequest
import com.ralralor.dca.sdk.model.request.account.NotificationStatusRequest
import com.ralralor.dca.sdk.model.request.account.SetProfileLanguageRequest
import com.ralralor.dca.sdk.model.request.account.UpdateReviewRequest
import com.ralralor.dca.sdk.model.request.account.ChangePhoneRequest
import com.ralralor.dca.sdk.model.request.account.DeleteAccountRequest
import com.ralralor.dca.sdk.model.request.account.LoginLoyaltyRequest
import com.ralralor.dca.sdk.model.request.account.LoyaltyBannersRequest
import com.ralralor.dca.sdk.model.request.account.VerifyChangePhoneRequest

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.ComoCustomAttribute
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.SocketConfiguration
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.ExtraProfileOption
import com.ralralor.dca.sdk.model.account.Otp
import com.ralralor.dca.sdk.model.account.card.SavedCard
import com.ralralor.dca.sdk.model.account.customer.IsCustomerExistingResponse
import com.ralralor.dca.sdk.model.account.customer.RegistrationVerifyResponse
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.account.favorite.IsProductFavoriteResponse
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBanners
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyTier
import com.ralralor.dca.sdk.model.account.notification.NotificationPreferences
import com.ralralor.dca.sdk.model.account.order.LatestOrder
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.account.order.OrderOtp
import com.ralralor.dca.sdk.model.account.transaction.TransactionResponse
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.product.Scores

/**
 * Every suspend member returns a DcaResult except logout, setPushEnabled and registerPushToken,
 * which return Unit and so give the caller no outcome to check.
 */
interface AccountApi {

    /**
     * Answers synchronously; the interface does not tie it to isGuestUser or isRegisteredUser, so
     * do not assume exactly one of the three is true at a time.
     */
    fun isLoggedIn(): Boolean

    /**
     * A separate query, not declared as the negation of isRegisteredUser; code that branches on
     * guest versus registered should ask each directly.
     */
    fun isGuestUser(): Boolean

    fun isRegisteredUser(): Boolean

    /**
     * Not a suspend function, so callers get the answer without starting a coroutine.
     */
    fun isPasswordSet(): Boolean

    /**
     * There is no matching setter here; updateNotificationPreferences, through its nullable
     * smsPreferences argument, is the only member that takes an SMS flag.
     */
    fun isSmsOptedIn(): Boolean


    /**
     * Has the same Boolean shape as provideMultipleStoreActive; the interface does not say whether
     * the two always agree.
     */
    fun hasMultipleStores(): Boolean
    /**
     * A yes/no check that needs no coroutine, unlike getAddresses, which is a suspend call
     * returning the addresses themselves in a DcaResult.
     */
    fun hasSavedAddress(): Boolean


    /**
     * Observes customer
     */
    fun observeCustomer(): Flow<User>

    /**
     * refreshes the auth
     */
    suspend fun refreshAuth(): DcaResult<Auth>

    /**
     * Authenticate the user using phone, password and otp code
     */
    suspend fun loginWithOtp(phone: String?, password: String?, otpCode: String?): DcaResult<Auth>

    /**
     * set notifications enabled
     */
    fun setNotificationsEnabled(enabled: Boolean)

    /**
     * Unlike logout it is not a suspend function and returns nothing, so it can run outside a
     * coroutine but gives no result to check.
     */
    fun clear()

    /**
     * Logout
     */
    suspend fun logout()
    /**
     * The payload may be null, unlike verifyOrderOtp, whose Response result is non-null.
     */
    suspend fun verifyPhoneOtp(phone: String?, otp: String?, logId: String?): DcaResult<retrofit2.Response<Unit>>

    /**
     * Register customer
     */
    suspend fun registerAccount( firstName: String, lastName: String, email: String, password: String, phone: String, socialType: String, accountId: String, notificationPreference: Boolean, joinLoyalty: Boolean?, consentLoyalty: Boolean? ): DcaResult<User>

    /**
     * Request OTP
     */
    suspend fun requestOtp(phone: String): DcaResult<Otp>

    /**
     * Get saved cards
     */
    suspend fun getSavedCards(): DcaResult<List<SavedCard>>

    /**
     * Verify registration
     */
    suspend fun verifyRegistration( phoneNumber: String, otpCode: String ): DcaResult<RegistrationVerifyResponse>

    /**
     * Provide application auth
     */
    fun provideAuth(): Auth?

    /**
     * Provide session key
     */
    fun provideSessionKey(): String

    /**
     * Provide customer information
     */
    fun provideCustomerInformation(): User?

    /**
     * Social login
     */
    suspend fun loginWithSocial(type: String, token: String, secretKey: String?): DcaResult<Auth>

    /**
     * Get Favorite products
     */
    suspend fun getFavoriteProducts(customerId: String?): DcaResult<List<FavoriteProductsItem>>

    /**
     * Check if product is favorite
     */
    suspend fun isProductFavorite(sku: String): DcaResult<IsProductFavoriteResponse>

    /**
     * Add favorite product
     */
    suspend fun addFavoriteProduct( sku: String ): DcaResult<AddFavoriteProductResponse>

    /**
     * Get saved addresses
     */
    suspend fun getAddresses(): DcaResult<List<Address>>

    /**
     * Get single saved address
     */
    suspend fun getAddress(addressId: String): DcaResult<Address>

    /**
     * Get latest order
     */
    suspend fun getLatestOrder(): DcaResult<LatestOrder>

    /**
     * Get order OTP
     */
    suspend fun getOrderOtp(orderId: String): DcaResult<OrderOtp>

    /**
     * Verify order OTP
     */
    suspend fun verifyOrderOtp(orderNumber: String, phoneNumber: String, otpCode: String): DcaResult<Response<Unit>>

    /**
     * Remove Favorite products
     */
    suspend fun removeFavoriteProducts( skuList: List<String> ): DcaResult<RemoveFavoriteProductsResponse>

    /**
     * Provide application session key
     */
    suspend fun fetchSessionKey(): DcaResult<String>

    /**
     * Add review
     */
    suspend fun addReview(comment: String, title: String, reviewId: Int?, scores: List<Scores>): DcaResult<Review>

    /**
     * Get extra option profiles
     */
    suspend fun getExtraProfileOptions(): DcaResult<List<ExtraProfileOption>>

    /**
     * Change language
     */
    suspend fun updateLanguage(locale: String): DcaResult<Response<Unit>>

    /**
     * Get orders
     */
    suspend fun getOrders( limit: String?, sortDirection: String?, lastItemId: String?, sortOrder: String?, ): DcaResult<List<Order>>

    /**
     * Reset password
     */
    suspend fun resetPassword( phone: String, newPassword: String, otp: String, logId: String ): DcaResult<Response<Unit>>

    /**
     * publicHash is nullable, so the call accepts a missing hash.
     */
    suspend fun checkPublicHashStatus(publicHash: String?): DcaResult<retrofit2.Response<Unit>>

    /**
     * Callers must handle both a failed DcaResult and a successful one holding an empty list.
     */
    suspend fun getBranchCodes(): DcaResult<List<BranchCode>>

    /**
     * Submit review
     */
    suspend fun submitReview( branchId: String, servingType: String, comment: String, title: String, orderId: Int?, scores: List<Scores> ): DcaResult<Response<Unit>>

    /**
     * Set address
     */
    suspend fun setAddress( firstName: String?, lastName: String?, phone: String?, mail: String?, building: String?, city: String?, countryId: String?, postCode: String?, street: String?, note: String?, area: String?, coordinates: Coordinates?, identifier: String?, carPlate: String?, needCutlery: Boolean?, contactlessDelivery: Boolean?, shipmentMethod: String?, ): DcaResult<SetAddressResponse>

    /**
     * Update address
     */
    suspend fun updateAddress( id: String, name: String?, lastName: String?, phone: String?, buildingName: String?, city: String?, isDefault: Boolean, countryId: String?, postcode: String?, street: String?, note: String?, area: String?, coordinates: Coordinates?, addressIdentifier: String?, ): DcaResult<List<Address>>

    /**
     * check customer exists by phone number
     */
    suspend fun checkCustomerExists(phoneNumber: String): DcaResult<IsCustomerExistingResponse>

    /**
     * All three arguments are nullable, and limit is an Int here while getOrders takes its limit
     * as a String.
     */
    suspend fun getTransactions( limit: Int?, sortOrder: String?, lastItemId: String?, ): DcaResult<List<TransactionResponse>>

    /**
     * add new address
     */
    suspend fun addAddress( phone: String, buildingName:String, city: String, isDefault: Boolean, countryId: String, postcode: String, street: String, note: String, area: String, coordinates: Coordinates?, addressIdentifier: String ): DcaResult<List<Address>>

    /**
     * Set push notifications enabled
     */
    suspend fun setPushEnabled(status: Boolean)

    /**
     * change password
     */
    suspend fun changePassword( password: String, newPassword: String, ): DcaResult<Response<Unit>>

    /**
     * set promotion enabled
     */
    fun setPromoEnabled(boolean: Boolean)

    /**
     * set tracking enabled
     */
    fun setTrackingEnabled(isTracking: Boolean)

    /**
     * request account deletion
     */
    suspend fun requestAccountDeletion(): DcaResult<Response<Unit>>

    /**
     * Update notification preferences
     */
    suspend fun updateNotificationPreferences(smsPreferences: Boolean?, pushPreferences: Boolean?, emailPreferences: Boolean?): DcaResult<NotificationPreferences>

    /**
     * Confirm OTP password change
     */
    suspend fun confirmPasswordOtp( password: String, token: String ): DcaResult<Response<Unit>>

    /**
     * Request phone change OTP
     */
    suspend fun requestPhoneChangeOtp(phone: String, newPhone: String): DcaResult<Otp>

    /**
     * Change phone number
     */
    suspend fun changePhoneNumber( phone: String, newPhone: String, verifyCode: String, logId: String ): DcaResult<Response<Unit>>

    /**
     * One of three configuration reads, with provideSocketConfiguration and
     * provideMultipleStoreActive, that return immediately without a coroutine.
     */
    fun provideIsOnlyDoorDeliveryActive(): Boolean
    /**
     * Nullable, so callers must handle a missing socket configuration.
     */
    fun provideSocketConfiguration(): SocketConfiguration?
    fun provideMultipleStoreActive(): Boolean

    /**
     * Provide delivery information
     */
    fun provideDeliveryInformation(): DeliveryInformation?

    /**
     * Set delivery information
     */
    fun setDeliveryInformation(information: DeliveryInformation?)

    /**
     * Set current address
     */
    fun setCurrentAddress(address: Address?)

    /**
     * Provide current address
     */
    fun provideCurrentAddress(): Address?

    suspend fun requestPhoneOtp(phone: String): DcaResult<Otp>

    /**
     * Every argument, including year, month and pagination, is a non-null String, whereas all four
     * arguments of getOrders are nullable.
     */
    suspend fun getOrdersPaged(year: String, month: String, status: String, pagination: String, direction: String): DcaResult<List<Order>>

    /**
     * Banners, tiers and the loyalty customer come from three separate calls with no combined
     * fetch, so a screen needing all three makes each call.
     */
    suspend fun getLoyaltyBanners(): DcaResult<List<LoyaltyBanners>>

    suspend fun getLoyaltyTiers(): DcaResult<List<LoyaltyTier>>

    suspend fun getLoyaltyCustomer(): DcaResult<LoyaltyCustomer>

    /**
     * Keyed by loyaltyId and pin instead of a phone number like requestOtp and requestPhoneOtp,
     * yet it returns the same Otp type.
     */
    suspend fun requestEmailOtp( loyaltyId: String, pin: String ): DcaResult<Otp>

    /**
     * Takes the card's hash string rather than a SavedCard object as returned by getSavedCards.
     */
    suspend fun deleteCard(cardHash: String): DcaResult<Response<Unit>>
    /**
     * Needs both orderSlug and email, whereas trackOrder looks an order up by orderId and
     * phoneNumber with an optional version.
     */
    suspend fun getOrderById(orderSlug: String, email: String): DcaResult<Order>
    /**
     * The code arrives as a bare String inside the DcaResult, not as a model type with fields.
     */
    suspend fun getLoyaltyIdentificationCode(): DcaResult<String>
    /**
     * Its only argument is named currentLang, like the argument of setLocale, even though
     * getSessionKey hands back the key itself.
     */
    fun setSessionKey(currentLang: String)
    /**
     * Suspend counterpart of provideCustomerInformation: both yield a User, but this one wraps it
     * in a DcaResult while that one returns a nullable User at once.
     */
    suspend fun getProfile(): DcaResult<User>
    /**
     * Six of the arguments are required non-null Strings; only consentLoyalty and
     * customComoCustomAttribute may be null.
     */
    suspend fun updateProfile( firstName: String, lastName: String, email: String, carPlate: String, birthday: String, gender: String, consentLoyalty: Boolean?, customComoCustomAttribute: ComoCustomAttribute? ): DcaResult<User>
    /**
     * Returns the same IsCustomerExistingResponse type as checkCustomerExists for the same
     * phoneNumber argument, but through a separate call.
     */
    suspend fun isCustomerExistingWithSocialMedia(phoneNumber: String): DcaResult<IsCustomerExistingResponse>
    /**
     * Nullable, so callers must handle the case with no branch.
     */
    fun getBranch(): BranchItem?
    fun setToken(token: String)
    /**
     * Returns Unit, so the caller cannot tell whether the token was accepted.
     */
    suspend fun registerPushToken(pushToken: String)
    /**
     * Nullable while setLocale accepts only a non-null String, so readers must still handle null.
     */
    fun getLocale(): String?
    suspend fun deleteAddress(id: String): DcaResult<Response<Unit>>
    /**
     * Nullable; callers must handle a missing store code.
     */
    fun getStoreCode(): String?
    suspend fun trackOrder( orderId: String, phoneNumber: String, version: String?, ): DcaResult<Order>
    fun setLocale(currentLang: String)
    /**
     * Synchronous and non-null like provideSessionKey, while fetchSessionKey is the suspend
     * variant that returns the key inside a DcaResult.
     */
    fun getSessionKey(): String
    /**
     * Returns no list of sessions, only the bare Response<Unit>.
     */
    suspend fun revokeSessions(): DcaResult<Response<Unit>>
    /**
     * Accepts null while getCountryCode is declared non-null, so a null set cannot read back as
     * null.
     */
    fun setCountryCode(countryCode: String?)
    fun getCountryCode(): String
    /**
     * Read-only flag beside setNotificationsEnabled; the interface does not say whether
     * setPushEnabled also affects it.
     */
    fun isNotificationEnabled(): Boolean
    /**
     * No setter for this flag exists in the interface, so the lock state can only be read through
     * it.
     */
    fun isCartLocked(): Boolean
}
