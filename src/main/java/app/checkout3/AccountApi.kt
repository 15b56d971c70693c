package app.checkout3

import retrofit2.Response as f0_2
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
import kotlinx.coroutines.flow.Flow as e_2

/**
 * Operations that reach past local state are suspend functions returning DcaResult. The properties
 * and provide* members are synchronous.
 */
interface AccountApi {

    val isLoggedIn: Boolean

    val isGuestUser: Boolean

    val isRegisteredUser: Boolean

    val isPasswordSet: Boolean

    val isSmsOptedIn: Boolean
    /**
     * storeCode and branch are nullable, so callers must handle having no store or branch
     * selected.
     */
    val storeCode: String?
    val branch: BranchItem?

    val hasMultipleStores: Boolean
    val hasSavedAddress: Boolean

    /**
     * sessionKey may be null here, while provideSessionKey and fetchSessionKey declare different
     * nullability for the same value.
     */
    var sessionKey: String?
    var locale: String

    /**
     * Observes customer
     */
    fun observeCustomer(): e_2<User?>

    /**
     * refreshes the auth
     */
    suspend fun refreshAuth(): DcaResult<Auth>

    /**
     * Authenticate the user using phone, password and otp code
     */
    suspend fun loginWithOtp(phone: String, password: String, otpCode: String): DcaResult<Auth?>

    /**
     * set notifications enabled
     */
    fun setNotificationsEnabled(status: Boolean)

    /**
     * Synchronous, unlike logout, which suspends.
     */
    fun clear()

    /**
     * Logout
     */
    suspend fun logout()
    /**
     * The payload may be null, unlike verifyOrderOtp, whose f0_2 result is non-null.
     */
    suspend fun verifyPhoneOtp(
        phone: String,
        otp: String,
        logId: String
    ): DcaResult<f0_2<Unit>?>

    /**
     * Register customer
     */
    suspend fun registerAccount(
        firstName: String, lastName: String?, email: String?, password: String?,
        phone: String, socialType: String?, accountId: String?,
        notificationPreference: Boolean, joinLoyalty: Boolean?, consentLoyalty: Boolean?,
    ): DcaResult<User?>

    /**
     * Request OTP
     */
    suspend fun requestOtp(phone: String): DcaResult<Otp?>

    /**
     * Get saved cards
     */
    suspend fun getSavedCards(): DcaResult<List<SavedCard>?>

    /**
     * Verify registration
     */
    suspend fun verifyRegistration(
        phoneNumber: String,
        otpCode: String,
    ): DcaResult<RegistrationVerifyResponse?>

    /**
     * Provide application auth
     */
    fun provideAuth(): Auth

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
    suspend fun loginWithSocial(
        type: String,
        token: String,
        secretKey: String,
    ): DcaResult<Auth>

    /**
     * Update customer information
     */
    suspend fun updateCustomerProfile(
        firstName: String, lastName: String, email: String?,
        carPlate: String, birthday: String, gender: String,
        consentLoyalty: Boolean?, customComoCustomAttribute: ComoCustomAttribute,
    ): DcaResult<User?>

    /**
     * Get Favorite products
     */
    suspend fun getFavoriteProducts(branchId: String): DcaResult<List<FavoriteProductsItem>?>

    /**
     * Check if product is favorite
     */
    suspend fun isProductFavorite(sku: String): DcaResult<IsProductFavoriteResponse?>

    /**
     * Add favorite product
     */
    suspend fun addFavoriteProduct(sku: String): DcaResult<AddFavoriteProductResponse?>

    /**
     * Get saved addresses
     */
    suspend fun getAddresses(): DcaResult<List<Address>?>

    /**
     * Get single saved address
     */
    suspend fun getAddress(addressId: String): DcaResult<Address>

    /**
     * Get latest order
     */
    suspend fun getLatestOrder(): DcaResult<LatestOrder?>

    /**
     * Get order OTP
     */
    suspend fun getOrderOtp(orderId: String?): DcaResult<OrderOtp>

    /**
     * Verify order OTP
     */
    suspend fun verifyOrderOtp(orderId: String, otp: String, logId: String): DcaResult<f0_2<Unit>>

    /**
     * Remove Favorite products
     */
    suspend fun removeFavoriteProducts(skuList: MutableList<String>): DcaResult<RemoveFavoriteProductsResponse?>

    /**
     * Provide application session key
     */
    suspend fun fetchSessionKey(): DcaResult<String?>

    /**
     * The payload is a non-null String, unlike fetchSessionKey, whose payload may be null.
     */
    suspend fun fetchStringValue(): DcaResult<String>

    /**
     * Provide customer information
     */
    suspend fun getCustomerInformation(): DcaResult<User?>

    /**
     * Add review
     */
    suspend fun addReview(
        comment: String,
        title: String,
        reviewId: Int?,
        scores: List<Scores>
    ): DcaResult<Review>

    /**
     * Get extra option profiles
     */
    suspend fun getExtraProfileOptions(): DcaResult<List<ExtraProfileOption>>

    /**
     * Change language
     */
    suspend fun updateLanguage(language: String): DcaResult<f0_2<Unit>>

    /**
     * Get orders
     */
    suspend fun getOrders(sort: String, order: String, limit: String, version: String): DcaResult<List<Order>?>

    /**
     * Reset password
     */
    suspend fun resetPassword(
        phone: String,
        newPassword: String,
        otp: String,
        logId: String
    ): DcaResult<f0_2<Unit>>

    /**
     * Returns Unit rather than a DcaResult, so callers get no result to inspect.
     */
    suspend fun unlinkSocialAccount(token: String)

    /**
     * Takes only the hash and reports the outcome as f0_2<Unit>.
     */
    suspend fun checkPublicHash(publicHash: String): DcaResult<f0_2<Unit>>

    /**
     * Same shape as checkPublicHash, so the two can be called in sequence with one hash value.
     */
    suspend fun checkPublicHashStatus(publicHash: String): DcaResult<f0_2<Unit>>

    /**
     * The payload may be null as well as empty, so callers must handle both.
     */
    suspend fun getBranchCodes(): DcaResult<List<BranchCode>?>

    /**
     * Submit review
     */
    suspend fun submitReview(
        shopId: String?,
        servingType: String?,
        comment: String?,
        title: String?,
        orderId: Int?,
        scores: List<Scores>
    ): DcaResult<f0_2<Unit>>

    /**
     * Set address
     */
    suspend fun setAddress(
        firstName: String,
        lastName: String,
        phone: String,
        mail: String,
        building: String,
        city: String,
        countryId: String,
        postCode: String,
        street: String,
        note: String,
        area: String,
        coordinates: Coordinates,
        identifier: String,
        carPlate: String,
        needCutlery: Boolean?,
        contactlessDelivery: Boolean?,
        shipmentMethod: String
    ): DcaResult<SetAddressResponse>

    /**
     * Update address
     */
    suspend fun updateAddress(
        id: String,
        name: String,
        lastName: String,
        phone: String,
        buildingName: String,
        city: String,
        isDefault: Boolean,
        countryId: String,
        postcode: String,
        street: String,
        note: String,
        area: String,
        coordinates: Coordinates,
        addressIdentifier: String
    ): DcaResult<MutableList<Address>?>

    /**
     * check customer exists by phone number
     */
    suspend fun checkCustomerExists(phoneNumber: String): DcaResult<IsCustomerExistingResponse?>

    /**
     * Has the same signature as checkCustomerExists; only the name separates the two in this
     * interface.
     */
    suspend fun checkCustomerExistsByPhone(phoneNumber: String): DcaResult<IsCustomerExistingResponse?>

    /**
     * limit is the only nullable argument. sortOrder and lastItemId must always be supplied.
     */
    suspend fun getTransactions(
        limit: Int?,
        sortOrder: String,
        lastItemId: String,
    ): DcaResult<List<TransactionResponse>?>

    /**
     * add new address
     */
    suspend fun addAddress(
        phone: String,
        buildingName: String,
        city: String,
        isDefault: Boolean,
        countryId: String,
        postcode: String,
        street: String,
        note: String,
        area: String,
        coordinates: Coordinates,
        addressIdentifier: String
    ): DcaResult<MutableList<Address>?>

    /**
     * Get order details
     */
    suspend fun getOrderDetails(
        orderId: String,
        version: String
    ): DcaResult<Order?>

    /**
     * Takes only the order id, with no version argument, unlike getOrderDetails and
     * changeOrderContact.
     */
    suspend fun cancelOrder(id: String): DcaResult<f0_2<Unit>>

    /**
     * Set push notifications enabled
     */
    suspend fun setPushEnabled(status: Boolean)

    /**
     * change password
     */
    suspend fun changePassword(password: String, newPassword: String): DcaResult<f0_2<Unit>>

    /**
     * set promotion enabled
     */
    fun setPromoEnabled(isPromoEnabled: Boolean)

    /**
     * set tracking enabled
     */
    fun setTrackingEnabled(isTrackingEnable: Boolean)

    /**
     * request account deletion
     */
    suspend fun requestAccountDeletion(): DcaResult<f0_2<Unit>>

    /**
     * Update notification preferences
     */
    suspend fun updateNotificationPreferences(
        smsPreferences: Boolean?,
        pushPreferences: Boolean?,
        emailPreferences: Boolean?,
    ): DcaResult<NotificationPreferences?>

    /**
     * Confirm OTP password change
     */
    suspend fun confirmPasswordOtp(
        password: String,
        otp: String,
    ): DcaResult<f0_2<Unit>>

    /**
     * Request phone change OTP
     */
    suspend fun requestPhoneChangeOtp(phone: String, newPhone: String): DcaResult<Otp>

    /**
     * Change phone number
     */
    suspend fun changePhoneNumber(
        phone: String,
        newPhone: String,
        verifyCode: String,
        logId: String
    ): DcaResult<f0_2<Unit>>

    /**
     * Change order contact details
     */
    suspend fun changeOrderContact(
        orderId: String,
        phoneNumber: String,
        version: String
    ): DcaResult<Order>

    /**
     * Read synchronously, without suspending, like the two members below it.
     */
    fun provideIsOnlyDoorDeliveryActive(): Boolean
    /**
     * Always returns a configuration, never null, unlike provideDeliveryInformation.
     */
    fun provideSocketConfiguration(): SocketConfiguration
    /**
     * Declared next to the hasMultipleStores property; both expose a multiple-store flag.
     */
    fun provideMultipleStoreActive(): Boolean

    /**
     * Provide delivery information
     */
    fun provideDeliveryInformation(): DeliveryInformation?

    /**
     * Set delivery information
     */
    fun setDeliveryInformation(deliveryInformation: DeliveryInformation)

    /**
     * Set current address
     */
    fun setCurrentAddress(currentAddress: Address)

    /**
     * Set device token
     */
    fun setDeviceToken(deviceToken: String?)

    /**
     * Provide current address
     */
    fun provideCurrentAddress(): Address

    /**
     * Takes the same phone argument as requestOtp and may also yield a null Otp.
     */
    suspend fun requestPhoneOtp(phone: String): DcaResult<Otp?>

    /**
     * Same as getOrders plus an offset. All paging values are strings, for example limit "20" with
     * offset "40" for the third page of twenty.
     */
    suspend fun getOrdersPaged(
        sort: String,
        order: String,
        limit: String,
        version: String,
        offset: String
    ): DcaResult<List<Order>?>

    /**
     * The payload may be null as well as empty.
     */
    suspend fun getLoyaltyBanners(): DcaResult<List<LoyaltyBanners>?>

    /**
     * The payload may be null as well as empty.
     */
    suspend fun getLoyaltyTiers(): DcaResult<List<LoyaltyTier>?>

    /**
     * A null payload is possible, so callers must handle a missing customer.
     */
    suspend fun getLoyaltyCustomer(): DcaResult<LoyaltyCustomer?>

    /**
     * Needs both the phone and the email. The Otp payload may be null.
     */
    suspend fun requestEmailOtp(
        phone: String,
        email: String
    ): DcaResult<Otp?>
}
