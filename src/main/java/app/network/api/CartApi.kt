/*
 * Declares the Retrofit endpoints for the shopping cart, checkout and payment verification,
 * loyalty rewards, store credit, branches and brands; Retrofit builds the implementation from
 * these annotations. Each suspend call resolves its relative path against the client's base URL,
 * serializes any @Body with the configured converter and parses the reply into the declared type.
 * Calls typed with a model throw on a non-2xx status, while those returning Response<Unit> hand
 * the status back for the caller to check. Many mutating calls return the refreshed Cart or
 * Totals, so callers can update state from the reply without a second request.
 */
package app.network.api

import retrofit2.Response

import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.AddCoupon
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Brands
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.DiscountAndReward
import com.ralralor.dca.sdk.model.checkout.GetCartItemResponse
import com.ralralor.dca.sdk.model.checkout.LoyaltyReward
import com.ralralor.dca.sdk.model.checkout.OrderVerify
import com.ralralor.dca.sdk.model.checkout.PlaceOrder
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.checkout.StoreCredit
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.sdk.model.checkout.UseStoreCredit
import com.ralralor.dca.sdk.model.checkout.VerifyIyzico
import com.ralralor.dca.sdk.model.checkout.VerifyPayfort
import com.ralralor.dca.sdk.model.product.Category
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.sdk.model.request.checkout.AddCartItemRequest
import com.ralralor.dca.sdk.model.request.checkout.AddCouponCodeRequest
import com.ralralor.dca.sdk.model.request.checkout.GetPreviousOrdersRequest
import com.ralralor.dca.sdk.model.request.checkout.PlaceOrderRequest
import com.ralralor.dca.sdk.model.request.checkout.PromotionRequest
import com.ralralor.dca.sdk.model.request.checkout.ReplaceOrderRequest
import com.ralralor.dca.sdk.model.request.checkout.SearchBranchRequest
import com.ralralor.dca.sdk.model.request.checkout.SearchBrandRequest
import com.ralralor.dca.sdk.model.request.checkout.SearchCategoryRequest
import com.ralralor.dca.sdk.model.request.checkout.SetAddressRequest
import com.ralralor.dca.sdk.model.request.checkout.SetStoreCreditRequest
import com.ralralor.dca.sdk.model.request.checkout.TipsRequest
import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest
import com.ralralor.dca.sdk.model.request.checkout.UseLoyaltyPointsRequest
import com.ralralor.dca.sdk.model.request.checkout.UseRewardRequest
import com.ralralor.dca.sdk.model.request.checkout.VerifyIyzicoRequest
import com.ralralor.dca.sdk.model.request.checkout.VerifyPayfortRequest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Query

interface CartApi {

    /**
     * Search criteria travel in the JSON body, so this read is sent as POST rather than GET.
     */
    @POST("v1/categories/search")
    suspend fun searchCategories(
        @Body searchCategoryRequest: SearchCategoryRequest
    ): List<Category>

    @GET("v1/cart")
    suspend fun getCart(): Cart

    /**
     * Shares its path with addCartItem; only the PUT verb marks this as a change to an existing
     * line, and the whole updated cart comes back.
     */
    @PUT("v1/cart/item")
    suspend fun updateCartItem(
        @Body updateCartItemRequest: UpdateCartItemRequest
    ): Cart

    @POST("v1/promotions")
    suspend fun getPromotions(
        @Body promotionRequest: PromotionRequest
    ): List<PromotionExpose>

    @POST("v1/cart/item")
    suspend fun addCartItem(
        @Body addCartItemRequest: AddCartItemRequest
    ): Cart

    /**
     * The list is serialized as one JSON array, so several lines go out in a single request; an
     * empty list still sends [].
     */
    @POST("v1/cart/items")
    suspend fun addMultipleCartItems(
        @Body addMultipleItem: List<UpdateCartItemRequest>
    ): Cart

    /**
     * The id is URL-encoded into the path, so a value such as a/b is sent as a%2Fb rather than as
     * two segments.
     */
    @DELETE("v1/cart/item/{itemId}")
    suspend fun deleteCartItem(
        @Path("itemId") itemId: String
    ): Cart

    /**
     * Clears the cart through the collection path with no id; as a Response<Unit>, a failing
     * status is returned, not thrown.
     */
    @DELETE("v1/cart/item")
    suspend fun clearCartItems(): Response<Unit>

    /**
     * scope and utcOffset are always sent; a null page or pageSize is left out of the query, so
     * page = null with pageSize = 20 adds only pageSize=20 after the two required values.
     */
    @GET("v1/customer/store-credit")
    suspend fun getStoreCredit(
        @Query("scope") scope: String,
        @Query("utcOffset") utcOffset: String,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
    ): StoreCredit

    /**
     * The reply body is parsed directly as a Boolean rather than a model.
     */
    @POST("v1/cart/tips")
    suspend fun setTips(
        @Body addTip: TipsRequest
    ): Boolean

    @DELETE("v1/cart/tips")
    suspend fun clearTips(): Response<Unit>

    @GET("v1/cart/item/{itemId}")
    suspend fun getCartItem(
        @Path("itemId") itemId: String
    ): GetCartItemResponse

    /**
     * The DELETE carries no body or coupon code; the reply is parsed as Totals.
     */
    @DELETE("v1/cart/coupon")
    suspend fun removeCoupon(): Totals

    @POST("v1/cart/coupon")
    suspend fun addCoupon(
        @Body couponCodeRequest: AddCouponCodeRequest
    ): AddCoupon

    @POST("v1/branch/search")
    suspend fun searchBranches(
        @Body searchBranchRequest: SearchBranchRequest
    ): Branches

    @GET("v1/branch/{branchId}")
    suspend fun getBranch(
        @Path("branchId") branchId: String
    ): BranchItem

    @POST("v1/cart/store-credit")
    suspend fun useStoreCredit(
        @Body setStoreCreditRequest: SetStoreCreditRequest
    ): UseStoreCredit

    @POST("v1/cart/loyalty")
    suspend fun useLoyaltyPoints(
        @Body useLoyaltyPointsRequest: UseLoyaltyPointsRequest
    ): Totals

    @DELETE("v1/cart/loyalty")
    suspend fun removeLoyaltyPoints(): Totals

    /**
     * Body-less POST whose OrderVerify result is a separate model from the PlaceOrder that
     * placeOrder returns.
     */
    @POST("v1/cart/place-order/verify")
    suspend fun verifyPlaceOrder(): OrderVerify

    @POST("v1/cart/place-order")
    suspend fun placeOrder(
        @Body placeOrderRequest: PlaceOrderRequest
    ): PlaceOrder

    /**
     * Each payment provider has its own verify path and request/response pair; this one and
     * verifyIyzicoPayment share only the place-order/verify- prefix.
     */
    @POST("v1/cart/place-order/verify-payfort")
    suspend fun verifyPayfortPayment(
        @Body verifyPayfortRequest: VerifyPayfortRequest
    ): VerifyPayfort

    @POST("v1/cart/place-order/verify-iyzico")
    suspend fun verifyIyzicoPayment(
        @Body verifyIyzicoRequest: VerifyIyzicoRequest
    ): VerifyIyzico

    @GET("v1/cart/loyalty/active-rewards")
    suspend fun getActiveRewards(): List<ActiveReward>

    @GET("v1/cart/loyalty/get-rewards")
    suspend fun getLoyaltyRewards(): List<DiscountAndReward>

    /**
     * useReward and removeReward take the same request type and differ only in path; a null
     * version omits the query parameter.
     */
    @POST("v1/cart/loyalty/use-rewards")
    suspend fun useReward(
        @Body useRewardRequest: UseRewardRequest,
        @Query("version") version: Int?,
    ): LoyaltyReward

    @POST("v1/cart/loyalty/remove-rewards")
    suspend fun removeReward(
        @Body useRewardRequest: UseRewardRequest,
        @Query("version") version: Int?,
    ): LoyaltyReward

    /**
     * Mixes a path id with a JSON body, and although it is a POST the reply is a product list, not
     * a cart.
     */
    @POST("v1/cart/get-previous-order-items/{orderId}")
    suspend fun getPreviousOrderItems(
        @Path("orderId") orderId: String,
        @Body getPreviousOrder: GetPreviousOrdersRequest
    ): List<Product>

    @POST("v1/cart/re-place-order/{orderId}")
    suspend fun replaceOrder(
        @Path("orderId") orderId: String,
        @Body replaceOrderRequest: ReplaceOrderRequest
    ): Cart

    /**
     * Read-only check; the reply is parsed as ProductAvailabiltyError rather than a Cart.
     */
    @GET("v1/cart/validate")
    suspend fun validateCart(): ProductAvailabiltyError

    @POST("v1/cart/address")
    suspend fun setCartAddress(
        @Body setAddressRequest: SetAddressRequest
    ): SetAddressResponse

    /**
     * Lives under the multibrand prefix rather than v1/cart or v1/branch, though it is declared
     * with the cart calls.
     */
    @POST("v1/multibrand/brand/search")
    suspend fun searchBrands(
        @Body searchBrandRequest: SearchBrandRequest
    ): Brands

}
