/*
 * Declares the Retrofit endpoints for the customer account: profile and registration, login and
 * OTP flows, addresses, favourites, reviews, saved cards, notifications, loyalty data and orders.
 * Each suspend call resolves its relative path against the client's base URL and parses the reply
 * into the declared type, throwing on a non-2xx status; calls returning Response<Unit> instead
 * return the raw response so the caller reads isSuccessful. Several resources share one path and
 * are told apart only by HTTP verb, and two deletions send a body through @HTTP because @DELETE
 * cannot carry one.
 */
package app.network.api

import retrofit2.Response

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.ExtraProfileOption
import com.ralralor.dca.sdk.model.account.Otp
import com.ralralor.dca.sdk.model.account.card.SavedCard
import com.ralralor.dca.sdk.model.account.customer.IsCustomerExistingResponse
import com.ralralor.dca.sdk.model.account.customer.RegistrationVerifyResponse
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductRequest
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductResponse
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.account.favorite.IsProductFavoriteRequest
import com.ralralor.dca.sdk.model.account.favorite.IsProductFavoriteResponse
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsRequest
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBanners
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyTier
import com.ralralor.dca.sdk.model.account.notification.NotificationPreferences
import com.ralralor.dca.sdk.model.account.order.LatestOrder
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.account.order.OrderOtp
import com.ralralor.dca.sdk.model.account.transaction.TransactionRequest
import com.ralralor.dca.sdk.model.account.transaction.TransactionResponse
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.request.account.AddAddressRequest
import com.ralralor.dca.sdk.model.request.account.AddReviewRequest
import com.ralralor.dca.sdk.model.request.account.ChangePasswordRequest
import com.ralralor.dca.sdk.model.request.account.ChangePhoneRequest
import com.ralralor.dca.sdk.model.request.account.DeleteAccountRequest
import com.ralralor.dca.sdk.model.request.account.EditAddressRequest
import com.ralralor.dca.sdk.model.request.account.ForgotPasswordRequest
import com.ralralor.dca.sdk.model.request.account.IsCustomerExistingRequest
import com.ralralor.dca.sdk.model.request.account.LoginLoyaltyRequest
import com.ralralor.dca.sdk.model.request.account.LoginRequest
import com.ralralor.dca.sdk.model.request.account.LoginSocialMediaRequest
import com.ralralor.dca.sdk.model.request.account.LoyaltyBannersRequest
import com.ralralor.dca.sdk.model.request.account.NotificationStatusRequest
import com.ralralor.dca.sdk.model.request.account.OrderOtpRequest
import com.ralralor.dca.sdk.model.request.account.OtpRequest
import com.ralralor.dca.sdk.model.request.account.RegisterPushTokenRequest
import com.ralralor.dca.sdk.model.request.account.RegisterRequest
import com.ralralor.dca.sdk.model.request.account.ResendOtpRequest
import com.ralralor.dca.sdk.model.request.account.ResetPasswordRequest
import com.ralralor.dca.sdk.model.request.account.SetDefaultCardRequest
import com.ralralor.dca.sdk.model.request.account.SetProfileLanguageRequest
import com.ralralor.dca.sdk.model.request.account.TrackOrderRequest
import com.ralralor.dca.sdk.model.request.account.UpdateProfileRequest
import com.ralralor.dca.sdk.model.request.account.UpdateReviewRequest
import com.ralralor.dca.sdk.model.request.account.VerifyChangePhoneRequest
import com.ralralor.dca.sdk.model.request.account.VerifyRegistrationRequest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Query

interface CustomerApi {

    /**
     * PUT, POST and GET on v1/customer update the profile, register and fetch the user;
     * deleteAccount uses the same path with DELETE. All three of these return the User model.
     */
    @PUT("v1/customer")
    suspend fun updateProfile(
        @Body updateUserData: UpdateProfileRequest
    ): User

    @POST("v1/customer")
    suspend fun register(@Body request: RegisterRequest): User

    @GET("v1/customer")
    suspend fun getUser(): User

    /**
     * Only a status comes back; the Otp model for a phone change is returned by sendChangePhoneOtp
     * instead.
     */
    @PUT("v1/customer/change-phone-number")
    suspend fun verifyChangePhone(
        @Body body: VerifyChangePhoneRequest
    ): Response<Unit>

    @POST("v1/customer/send-otp-for-change-phone")
    suspend fun sendChangePhoneOtp(
        @Body changePhoneRequest: ChangePhoneRequest
    ): Otp

    @PUT("v1/customer/password")
    suspend fun changePassword(
        @Body changePasswordRequest: ChangePasswordRequest
    ): Response<Unit>

    /**
     * Sent with no body; the reply is parsed as Auth, the same model login and
     * loginWithSocialMedia return.
     */
    @POST("v1/auth")
    suspend fun createAuth(): Auth

    /**
     * Uses the same request and response types as isCustomerExisting but a social-media-specific
     * path.
     */
    @POST("v1/customer/login-with-social-media/telephone")
    suspend fun checkSocialMediaCustomerExists(
        @Body
        isCustomerExistingRequest: IsCustomerExistingRequest
    ): IsCustomerExistingResponse

    @POST("v1/customer/login-with-social-media")
    suspend fun loginWithSocialMedia(
        @Body
        loginSocialMediaRequest: LoginSocialMediaRequest
    ): Auth

    @POST("v1/customer/login")
    suspend fun login(@Body loginRequest: LoginRequest): Auth

    /**
     * Unlike login, the loyalty login returns an Otp model rather than Auth.
     */
    @POST("v1/loyalty/customer/login")
    suspend fun loginLoyalty(
        @Body body: LoginLoyaltyRequest
    ): Otp

    @HTTP(method = "DELETE", path = "v1/customer", hasBody = true)
    suspend fun deleteAccount(
        @Body deleteAccountRequest: DeleteAccountRequest
    ): Response<Unit>

    /**
     * Send, verify and reset each hit a separate forget-password path; only the send call returns
     * a model, the other two report a bare status.
     */
    @POST("v1/customer/forget-password-send-otp")
    suspend fun sendForgotPasswordOtp(
        @Body
        forgotPasswordRequest: ForgotPasswordRequest
    ): Otp

    @PUT("v1/customer/forget-password-verify-otp")
    suspend fun verifyForgotPasswordOtp(
        @Body
        otpRequest: OtpRequest
    ): Response<Unit>


    @POST("v1/customer/telephone")
    suspend fun isCustomerExisting(
        @Body isCustomerExistingRequest: IsCustomerExistingRequest
    ): IsCustomerExistingResponse

    @PUT("v1/customer/forget-password-reset-password-with-otp")
    suspend fun resetPasswordWithOtp(
        @Body resetPasswordRequest: ResetPasswordRequest
    ): Response<Unit>

    /**
     * Resending uses PUT and returns an Otp model, the same type the send calls give back.
     */
    @PUT("v1/customer/resend-otp")
    suspend fun resendOtp(@Body resendOtpRequest: ResendOtpRequest): Otp

    @POST("v1/customer/telephone/verification")
    suspend fun verifyRegistration(
        @Body verifyRequest: VerifyRegistrationRequest
    ): RegistrationVerifyResponse

    @GET("v1/customer/addresses")
    suspend fun getAddresses(): List<Address>

    @GET("v1/customer/addresses/{addressId}")
    suspend fun getAddress(
        @Path("addressId") addressId: String
    ): Address

    /**
     * Adding and editing both reply with the full address list, not the single changed entry.
     */
    @POST("v1/customer/addresses")
    suspend fun addAddress(
        @Body body: AddAddressRequest?
    ): List<Address>

    @PUT("v1/customer/addresses")
    suspend fun editAddress(
        @Body body: EditAddressRequest?
    ): List<Address>

    /**
     * The address id is URL-encoded into the path; only the status is returned.
     */
    @DELETE("v1/customer/addresses/{addressId}")
    suspend fun deleteAddress(
        @Path("addressId") addressId: String
    ): Response<Unit>

    @POST("v1/customer/favorite-product-list")
    suspend fun addFavoriteProduct(
        @Body addFavoriteItemRequest: AddFavoriteProductRequest
    ): AddFavoriteProductResponse

    @POST("v1/customer/favorite-product-list/is-item-favorited")
    suspend fun isProductFavorited(
        @Body isItemFavoriteRequest: IsProductFavoriteRequest
    ): IsProductFavoriteResponse

    @HTTP(method = "DELETE", path = "v1/customer/favorite-product-list", hasBody = true)
    suspend fun removeFavoriteProducts(
        @Body removeFavoriteProductsRequest: RemoveFavoriteProductsRequest
    ): RemoveFavoriteProductsResponse

    /**
     * branchId is a required query parameter, so favourites are always requested for one branch.
     */
    @GET("v1/customer/favorite-product-list")
    suspend fun getFavoriteProducts(
        @Query("branchId") branchId: String
    ): List<FavoriteProductsItem>

    @PUT("v1/customer/notification")
    suspend fun updateNotificationPreferences(
        @Body updateNotificationPreferences: NotificationPreferences
    ): NotificationPreferences

    /**
     * Placeholder branchId is bound to the Kotlin parameter shopId; binding follows the annotation
     * string, so renaming shopId is harmless but changing "branchId" breaks the URL.
     */
    @POST("v1/branch/{branchId}/reviews")
    suspend fun addBranchReview(
        @Path("branchId") shopId: String,
        @Body addReviewRequest: AddReviewRequest
    ): Response<Unit>

    /**
     * Unlike addBranchReview, no branch id appears in the path, and the reply is parsed as a
     * Review.
     */
    @PUT("v1/branch/review")
    suspend fun updateBranchReview(
        @Body updateReviewRequest: UpdateReviewRequest
    ): Review

    @POST("v1/customer/set-notification-status")
    suspend fun setNotificationStatus(
        @Body
        notificationStatusRequest: NotificationStatusRequest
    ): Response<Unit>

    @GET("v1/customer/saved-cards")
    suspend fun getSavedCards(): List<SavedCard>

    @PUT("v1/customer/update-default-saved-card")
    suspend fun setDefaultSavedCard(
        @Body setDefaultCreditCard: SetDefaultCardRequest
    ): Response<Unit>

    /**
     * publicHash is inserted into the path URL-encoded, so a / inside it is sent as %2F.
     */
    @DELETE("v1/customer/delete-saved-card/{publicHash}")
    suspend fun deleteSavedCard(
        @Path("publicHash") publicHash: String
    ): Response<Unit>

    @POST("v1/customer/notification/register")
    suspend fun registerPushToken(
        @Body
        registerPushTokenRequest: RegisterPushTokenRequest
    ): Response<Unit>

    @POST("v1/customer/notification/set-store-view")
    suspend fun setNotificationStoreView(): Response<Unit>

    /**
     * No return type: the body is ignored and only a thrown error signals failure.
     */
    @POST("v1/customer/log-out")
    suspend fun logOut()

    @GET("v1/loyalty/tiers")
    suspend fun getLoyaltyTiers(): List<LoyaltyTier>

    @GET("v1/loyalty/customer")
    suspend fun getLoyaltyCustomer(): LoyaltyCustomer

    @GET("v1/loyalty/customer/extraProfileOptions")
    suspend fun getExtraProfileOptions(): List<ExtraProfileOption>

    @POST("v1/loyalty/customer/transactions")
    suspend fun getLoyaltyTransactions(
        @Body transactionsRequest: TransactionRequest
    ): List<TransactionResponse>

    /**
     * The reply is parsed directly as a String by the configured converter.
     */
    @GET("v1/loyalty/identificationCode")
    suspend fun getLoyaltyIdentificationCode(): String

    /**
     * Order calls take version as a String query value, unlike the Int? version in the cart reward
     * calls.
     */
    @POST("v1/orders/track")
    suspend fun trackOrder(
        @Body trackOrderRequest: TrackOrderRequest,
        @Query("version") version: String,
    ): Order

    @GET("v1/orders/{orderId}")
    suspend fun getOrder(
        @Path("orderId") orderId: String,
        @Query("version") version: String,
    ): Order

    /**
     * Paging values are Strings, so callers convert numbers; queries are appended in parameter
     * order, so limit "10" and offset "20" give sort, order, limit=10, version, then offset=20.
     */
    @GET("v1/orders")
    suspend fun getOrders(
        @Query("sort") sort: String,
        @Query("order") order: String,
        @Query("limit") limit: String,
        @Query("version") version: String,
        @Query("offset") offset: String
    ): List<Order>

    /**
     * Same query set as getOrders without offset, so only the first limit orders can be requested.
     */
    @GET("v1/orders/reorderable")
    suspend fun getReorderableOrders(
        @Query("sort") sort: String,
        @Query("order") order: String,
        @Query("limit") limit: String,
        @Query("version") version: String,
    ): List<Order>

    @POST("v1/loyalty/banners")
    suspend fun getLoyaltyBanners(
        @Body loyaltyBannersRequest: LoyaltyBannersRequest
    ): List<LoyaltyBanners>

    @GET("v1/orders/latest")
    suspend fun getLatestOrder(): LatestOrder

    /**
     * A directory lookup declared here although its path sits outside v1/customer.
     */
    @GET("v1/directory/delivery-types")
    suspend fun getDeliveryTypes(): List<BranchCode>

    /**
     * Sending takes only the order id in the path; verifyOrderOtp PUTs an OrderOtpRequest body
     * under the same order's path.
     */
    @POST("v1/orders/{orderId}/send-otp")
    suspend fun sendOrderOtp(@Path("orderId") orderId: String): OrderOtp

    @PUT("v1/orders/{orderId}/verify-otp")
    suspend fun verifyOrderOtp(
        @Path("orderId") orderId: String,
        @Body orderOtpRequest: OrderOtpRequest
    ): Response<Unit>

    @POST("v1/customer/set-language")
    suspend fun setProfileLanguage(
        @Body setProfileLanguageRequest: SetProfileLanguageRequest
    ): Response<Unit>
}
