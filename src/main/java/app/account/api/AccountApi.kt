/*
 * Declares the account contract. Local session and preference state is read and written through
 * plain synchronous getters and setters. Server-backed operations are suspend functions that
 * return a DcaResult instead of the raw value. Profile changes can also be observed through the
 * Flow from userFlow. Kotlin makes every interface member public, so the members without the
 * modifier are exactly as visible as the marked ones.
 */
package app.account.api

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.ComoCustomAttribute
import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.MissingInformation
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
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.product.Scores
import kotlinx.coroutines.flow.Flow

public interface AccountApi {
    /**
     * Callers that want a single value rather than a stream use getUser, which suspends and wraps
     * the user in a DcaResult.
     */
    public fun userFlow(): Flow<User>

    public fun getCountryCode(): String

    /**
     * Accepts null, while getCountryCode returns a non-null String, so an implementation must
     * produce some value even when none was set.
     */
    fun setCountryCode(countryCode: String?)

    fun setDeliveryInformation(information: DeliveryInformation?)

    fun setNotificationsEnabled(value: Boolean)

    public fun isNotificationEnabled(): Boolean

    public fun isBiometricEnabled(): Boolean

    fun setMarketingConsent(value: Boolean)
    // Reads the flag that setMarketingConsent stores.
    fun isAutoLogin(): Boolean

    public fun isTermsAccepted(): Boolean

    /**
     * Only phone, building and shipmentMethod are non-null, and the two delivery flags default to
     * null, so callers may leave them out.
     */
    public suspend fun setAddress(firstName: String?, lastName: String?, phone: String, mail: String?, building: String, city: String?, countryId: String?, postCode: String?, street: String?, note: String?, area: String?, coordinates: Coordinates?, identifier: String?, carPlate: String?, needCutlery: Boolean? = null, contactlessDelivery: Boolean? = null, shipmentMethod: String): DcaResult<SetAddressResponse>

    public fun setDeviceToken(token: String)

    public fun getLocale(): String

    public fun isLoggedIn(): Boolean

    public fun logout()

    suspend fun getAuthToken(): DcaResult<String>

    public suspend fun getUser(): DcaResult<User>

    public suspend fun getAddresses(): DcaResult<List<Address>>

    suspend fun getAddressById(addressId: String?): DcaResult<Address>

    /**
     * Both updateAddress and addAddress return the whole address list rather than the single
     * changed address, so a caller can refresh its list from the result.
     */
    suspend fun updateAddress( id: String?, name: String?, lastName: String?, phone: String?, buildingName: String?, city: String?, isDefault: Boolean?, countryCode: String?, postcode: String?, street: String?, note: String?, area: String?, lat: Double?, long: Double?, addressIdentifier: String? ): DcaResult<List<Address>>

    /**
     * isDefault is the only parameter with a default, true, so an address added without stating it
     * is sent as the default one.
     */
    suspend fun addAddress( phone: String?, buildingName: String?, city: String?, isDefault: Boolean = true, countryCode: String?, postcode: String?, street: String?, note: String?, area: String?, lat: Double?, long: Double?, addressIdentifier: String? ): DcaResult<List<Address>>

    suspend fun removeAddress(id: String?): DcaResult<Boolean>

    /**
     * version defaults to "2" here, but getOrders and trackOrder default it to null and
     * getReorderableOrders has no default, so each order call handles it on its own.
     */
    suspend fun getOrderById(orderId: String?, version: String? = "2"): DcaResult<Order>

    suspend fun getFavoriteProducts(branchId: String?): DcaResult<List<FavoriteProductsItem>>

    suspend fun addFavoriteProduct(sku: String?): DcaResult<AddFavoriteProductResponse>

    suspend fun isProductFavorite(sku: String?): DcaResult<IsProductFavoriteResponse>

    /**
     * Takes a list of SKUs so several favourites go in one call, while addFavoriteProduct and
     * isProductFavorite each take a single SKU.
     */
    suspend fun removeFavoriteProducts(skuList: List<String>?): DcaResult<RemoveFavoriteProductsResponse>

    public fun hasMissingInformation(missingInformation: MissingInformation): Boolean

    suspend fun isPublicHashValid(publicHash: String?): DcaResult<Boolean>

    public suspend fun isAccountDeletable(): DcaResult<Boolean>

    suspend fun registerAccount( firstName: String?, lastName: String?, email: String?, password: String?, phone: String?, socialType: String?, accountId: String?, notificationPreference: Boolean, joinLoyalty: Boolean?, consentLoyalty: Boolean? ): DcaResult<User>

    suspend fun loginWithSocial(type: String?, token: String?, secretKey: String?): DcaResult<Auth>

    /**
     * Both password and otpCode default to null, so one call serves a password login or an OTP
     * login by naming the argument that applies.
     */
    suspend fun login( phone: String?, password: String? = null, otpCode: String? = null ): DcaResult<Auth>

    public suspend fun refreshAuth(): DcaResult<Auth>

    public fun setDefaultAddress(address: Address?)

    /** Keeps the dine-in table number. */
    public fun setTableNumber(tableNumber: String?)
    fun getTableNumber(): String?

    fun setSessionToken(sessionToken: String?)

    public fun clearSession()

    fun isPaymentMethodAvailable(method: String?): Boolean

    public fun clearSavedData()

    /**
     * The OTP requests return an Otp, while the verify calls take the code together with a logId
     * and return only a Boolean.
     */
    suspend fun requestOtp(phone: String?): DcaResult<Otp>

    suspend fun verifyPhoneOtp(phone: String?, otp: String?, logId: String?): DcaResult<Boolean>

    suspend fun requestEmailOtp(phone: String?, email: String?): DcaResult<Otp>

    suspend fun verifyOrderOtp(orderId: String?, otp: String?, logId: String?): DcaResult<Boolean>

    suspend fun getOrderOtp(orderId: String?): DcaResult<OrderOtp>

    suspend fun updateProfile( firstName: String?, lastName: String?, email: String?, carPlate: String?, birthday: String?, gender: String?, consentLoyalty: Boolean?, customComoCustomAttribute: ComoCustomAttribute? ): DcaResult<User>

    public suspend fun getExtraProfileOptions(): DcaResult<List<ExtraProfileOption>>

    /**
     * The paging inputs are strings, not numbers, and offset has no default but follows version,
     * which does, so a caller that skips version must pass offset by name.
     */
    suspend fun getOrders( sort: String?, order: String?, limit: String?, version: String? = null, offset: String? ): DcaResult<List<Order>>

    suspend fun getReorderableOrders( sort: String?, order: String?, limit: String?, version: String? ): DcaResult<List<Order>>

    public suspend fun getLatestOrder(): DcaResult<LatestOrder>

    suspend fun trackOrder( orderId: String?, phoneNumber: String?, version: String? = null ): DcaResult<Order>

    public suspend fun getBranchCodes(): DcaResult<List<BranchCode>>

    public suspend fun getAccountId(): DcaResult<String>

    suspend fun checkCustomerExists(phoneNumber: String?): DcaResult<IsCustomerExistingResponse>

    public suspend fun getCustomerId(): DcaResult<String>

    suspend fun verifyRegistration( phoneNumber: String?, otpCode: String? ): DcaResult<RegistrationVerifyResponse>

    suspend fun verifyPublicHash(publicHash: String?): DcaResult<Boolean>

    suspend fun requestLoginOtp(phone: String?): DcaResult<Otp>

    public suspend fun revokeSessions(): DcaResult<Boolean>

    suspend fun submitReview( shopId: String?, servingType: String?, comment: String?, title: String?, orderId: Int?, scores: List<Scores>? ): DcaResult<Boolean>

    /**
     * postReview targets an existing review by reviewId and returns the Review, whereas
     * submitReview takes shop, serving type and order id and returns only a Boolean.
     */
    suspend fun postReview( comment: String?, title: String?, reviewId: Int?, scores: List<Scores>? ): DcaResult<Review>

    public suspend fun getLoyaltyBanners(): DcaResult<List<LoyaltyBanners>>

    public suspend fun getLoyaltyCustomer(): DcaResult<LoyaltyCustomer>

    public suspend fun getLoyaltyTiers(): DcaResult<List<LoyaltyTier>>

    /**
     * Paging here works from a limit and the id of the last item already shown, not from an offset
     * as in getOrders.
     */
    suspend fun getTransactions( limit: Int?, sortOrder: String?, lastItemId: String? ): DcaResult<List<TransactionResponse>>

    public suspend fun getSavedCards(): DcaResult<List<SavedCard>>

    /**
     * Takes a non-null phone number, unlike checkCustomerExists and checkPhoneRegistered, which
     * accept null and return the same response type.
     */
    public suspend fun isCustomerExist(phoneNumber: String): DcaResult<IsCustomerExistingResponse>

    suspend fun changePassword( password: String?, newPassword: String? ): DcaResult<Boolean>

    public suspend fun requestAccountDeletion(): DcaResult<Boolean>

    /**
     * Both credentials default to null, so callers pass whichever of password or otp the deletion
     * needs.
     */
    public suspend fun deleteAccount(password: String? = null, otp: String? = null): DcaResult<Boolean>

    suspend fun requestPhoneChangeOtp(phone: String?, newPhone: String?): DcaResult<Otp>

    suspend fun changePhoneNumber( phone: String?, newPhone: String?, otp: String?, logId: String? ): DcaResult<Boolean>

    suspend fun resetPassword( phone: String?, newPassword: String?, otp: String?, logId: String? ): DcaResult<Boolean>

    suspend fun updateNotificationPreferences( smsPreferences: Boolean?, pushPreferences: Boolean?, emailPreferences: Boolean? ): DcaResult<NotificationPreferences>

    suspend fun checkPhoneRegistered(phoneNumber: String?): DcaResult<IsCustomerExistingResponse>
    /**
     * Matches setAddress field for field, but every parameter here is nullable and none has a
     * default, so all seventeen arguments must be supplied.
     */
    suspend fun setDeliveryAddress( firstName: String?, lastName: String?, phone: String?, mail: String?, building: String?, city: String?, countryId: String?, postCode: String?, street: String?, note: String?, area: String?, coordinates: Coordinates?, identifier: String?, carPlate: String?, needCutlery: Boolean?, contactlessDelivery: Boolean?, shipmentMethod: String? ): DcaResult<SetAddressResponse>
    suspend fun updatePasswordWithOtp(password: String?, otp: String?): DcaResult<Boolean>
    fun isCartLockedState(): Boolean
    /**
     * Returns a non-null String synchronously, unlike getAuthToken, which suspends and reports
     * failure through DcaResult.
     */
    fun getSessionKey(): String
    fun setLanguage(language: String)
}
