package app.account3

import app.di.ServiceModule
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.AddCoupon
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartArgs
import com.ralralor.dca.sdk.model.checkout.LoyaltyReward
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.ralralor.dca.sdk.model.checkout.Totals
import org.json.JSONObject
import app.checkout3.CheckoutApi
import app.delivery.CartItemEntity
import app.util.orZero
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.cms.Widget
import com.ralralor.dca.sdk.model.product.PromotionExpose
import app.reflect.s_2

class CheckoutRepositoryImpl(

) : CheckoutApi {
    /**
     * Each handler wraps the repository as a suspend function value so it can be passed as a
     * callback.
     */
    @JvmInline
    internal value class UpdateCartItemErrorHandler(private val repository: CheckoutRepositoryImpl) : suspend (DcaError) -> Unit {
        override suspend operator fun invoke(error: DcaError) {
            // Errors that are not ApiDataHolderError, and payloads of other types, leave the cart
            // cache unchanged.
            if (error is DcaError.ApiDataHolderError) {
                val data = error.data
                when (data) {
                    is CartArgs -> {
                        repository.updateCartCache(data.cart)
                    }

                    is ProductAvailabiltyError -> {
                        repository.updateCartCache(data.cart)
                    }

                    else -> {}
                }
            }
        }
    }

    @JvmInline
    internal value class RemoveCartItemHandler(private val repository: CheckoutRepositoryImpl) : suspend (Cart?) -> Unit {
        override suspend operator fun invoke(cart: Cart?) {
            // The cache is updated before clearCartIfEmpty runs, and a null cart is passed to both
            // calls.
            repository.updateCartCache(cart, true)
            repository.clearCartIfEmpty(cart)
        }
    }

    @JvmInline
    internal value class AddCartItemErrorHandler(private val repository: CheckoutRepositoryImpl) : suspend (DcaError) -> Unit {
        override suspend operator fun invoke(error: DcaError) {
            if (error is DcaError.ApiDataHolderError) {
                val data = error.data
                when (data) {
                    is CartArgs -> {
                        repository.updateCartCache(data.cart)
                    }

                    is ProductAvailabiltyError -> {
                        repository.updateCartCache(data.cart)
                    }

                    else -> {}
                }
            }
        }
    }

    @JvmInline
    internal value class AddCartItemHandler(private val repository: CheckoutRepositoryImpl) : suspend (Cart?) -> Unit {
        override suspend operator fun invoke(cart: Cart?) {
            repository.setCart(cart)
            // The title comes from the first item's branchId and is null when the cart is null or
            // has no items.
            repository.getDefaultLocal().setTitleText(cart?.items?.firstOrNull()?.branchId)
        }
    }

    @JvmInline
    internal value class AddCouponRefresh(private val repository: CheckoutRepositoryImpl) : suspend (AddCoupon) -> Unit {
        /**
         * The coupon is ignored and the whole cart is fetched again. The Totals and reward
         * handlers below do the same.
         */
        override suspend operator fun invoke(coupon: AddCoupon) {
            repository.getCart()
        }
    }

    @JvmInline
    internal value class DeleteCouponRefresh(private val repository: CheckoutRepositoryImpl) : suspend (Totals?) -> Unit {
        override suspend operator fun invoke(totals: Totals?) {
            repository.getCart()
        }
    }

    @JvmInline
    internal value class UseLoyaltyPointsRefresh(private val repository: CheckoutRepositoryImpl) : suspend (Totals?) -> Unit {
        override suspend operator fun invoke(totals: Totals?) {
            repository.getCart()
        }
    }

    @JvmInline
    internal value class RemoveLoyaltyRefresh(private val repository: CheckoutRepositoryImpl) : suspend (Totals?) -> Unit {
        override suspend operator fun invoke(totals: Totals?) {
            repository.getCart()
        }
    }

    @JvmInline
    internal value class RemoveDiscountRefresh(private val repository: CheckoutRepositoryImpl) : suspend (LoyaltyReward?) -> Unit {
        override suspend operator fun invoke(reward: LoyaltyReward?) {
            repository.getCart()
        }
    }

    @JvmInline
    internal value class GetCartErrorHandler(private val repository: CheckoutRepositoryImpl) : suspend (DcaError) -> Unit {
        override suspend operator fun invoke(error: DcaError) {
            if (error is DcaError.ApiDataHolderError) {
                val data = error.data
                val cart = when (data) {
                    is CartArgs -> data.cart
                    else -> null
                }
                // Unlike the add and update error handlers, any payload other than CartArgs,
                // including ProductAvailabiltyError, still reaches the cache, as null.
                repository.updateCartCache(cart)
            }
        }
    }

    @JvmInline
    internal value class GetCartHandler(private val repository: CheckoutRepositoryImpl) : suspend (Cart?) -> Unit {
        override suspend operator fun invoke(cart: Cart?) {
            repository.updateCartCache(cart)
            // A null cart gives a null payment-required flag rather than false.
            repository.setPaymentRequired(cart?.isPaymentRequired)
        }
    }

    // A 400 response carries a loyalty-points specific error body.
    data object LoyaltyPointsErrorParser : kotlin.jvm.functions.Function2<Int, String, DcaError.ApiError> {
        fun parseApiError(code: Int, errorBody: String): DcaError.ApiError {
            // A body that is not a JSON object makes this throw instead of returning
            // MoshiParseError. The round-trip re-serialises the body before Moshi reads it.
            val errorJson = JSONObject(errorBody).toString()
            val adapter = if (code == 400) ServiceModule.createMoshi().adapter(DcaError.UseLoyaltyPointsError::class.java)
                else ServiceModule.createMoshi().adapter(DcaError.ApiError::class.java)
            // A null result from Moshi falls back to MoshiParseError, so callers always get an
            // ApiError.
            return adapter.fromJson(errorJson) ?: DcaError.MoshiParseError()
        }

        override fun invoke(code: Int, errorBody: String): DcaError.ApiError = parseApiError(code, errorBody)
    }

    object VerifyErrorParser : (Int, String) -> DcaError.ApiError? {
        override fun invoke(code: Int, body: String): DcaError.ApiError? =
            s_2.b_2().b(ov.b_2()).c().run {
                when (code) {
                    302 -> DcaError.VerifyPayfortApiError::class.java
                    else -> DcaError.ApiError::class.java
                }.let { c(it).b(JSONObject(body).toString()) }
            } ?: DcaError.MoshiParseError()
    }

    object ProductErrorParser : (Int, String) -> DcaError.ApiError? {
        override fun invoke(code: Int, body: String): DcaError.ApiError? =
            when (code) {
                400 -> DcaError.ProductQuantityError::class.java
                // 409 and 422 decode into a data-holder error whose payload carries a cart, which
                // validateCartErrorHandler reads back.
                409 -> lv.v_2.k(
                    DcaError::class.java, DcaError.ApiDataHolderError::class.java, CartArgs::class.java
                )
                422 -> lv.v_2.k(
                    DcaError::class.java, DcaError.ApiDataHolderError::class.java, ProductAvailabiltyError::class.java
                )
                424 -> DcaError.DeliveryError::class.java
                else -> DcaError.ApiError::class.java
            }.let { s_2.b_2().b(mv.b_2.c(Widget::class.java, "component")).b(ov.b_2()).c().d(it).b(JSONObject(body).toString()) as DcaError.ApiError? } ?: DcaError.MoshiParseError()
    }
    object ApiErrorParser : (Int, String) -> DcaError.ApiError? {
        override fun invoke(code: Int, body: String): DcaError.ApiError? =
            ServiceModule.createMoshi().run {
                when (code) {
                    400 -> DcaError.PromotionStoreCreditError::class.java
                    else -> DcaError.ApiError::class.java
                }.let { c(it).b(JSONObject(body).toString()) }
            } ?: DcaError.MoshiParseError()
    }

/**
 * Only data-holder errors refresh the cart cache; any other error leaves it as is.
 */
private suspend fun validateCartErrorHandler(it: DcaError?) {
        if (it is DcaError.ApiDataHolderError<*>) {
            when (val data = it.data) {
                is CartArgs -> updateCartCache(data.cart)
                is ProductAvailabiltyError -> updateCartCache(data.cart)
            }
        }
    }

private suspend fun validateCartProductErrorHandler(it: ProductAvailabiltyError?) {
        // A null status is not false, so the cart is refreshed only on an explicit false.
        if (it != null && it.status == false) updateCartCache(it.cart)
    }

private suspend fun replaceOrderCartHandler(cart: Cart?) {
        setCart(cart)
        setStoreConfig(CartItemEntity(basketSize = cart?.calculateQuantity(), cartTotalPrice = cart?.grandTotal()))
    }

/**
 * Basket size comes from itemsQty here, while replaceOrderCartHandler uses calculateQuantity().
 */
private suspend fun addMultipleItemsCartHandler(it: Cart?) {
        setStoreConfig(CartItemEntity(basketSize = it?.itemsQty, cartTotalPrice = it?.grandTotal()))
        setCart(it)
    }

private suspend fun addTipErrorHandler(it: DcaError?) {
        if (it is DcaError.ApiDataHolderError<*>) {
            updateCartCache((it.data as? CartArgs)?.cart)
        }
    }

private suspend fun addMultipleItemsErrorHandler(it: DcaError?) {
        if (it is DcaError.ApiDataHolderError<*>) {
            val data = it.data
            if (data is CartArgs) updateCartCache(data.cart)
        }
    }

    // Uses the location of the nearest branch as the default location
    private suspend fun nearestBranchLocationHandler(branch: Branches?) {
        // A distance that is missing or not a number counts as zero, so that branch wins; missing
        // coordinates become 0.0. An empty or null list leaves the default location unchanged.
        branch?.items?.minByOrNull { it.distance?.toDoubleOrNull().orZero() }
            ?.let { Session.holdDefaultLocation(LatLng(it.location?.lat?.toDouble().orZero(), it.location?.long?.toDouble().orZero())) }
    }

private suspend fun getPromotionsHandler(list: List<PromotionExpose>?) {
        // Promotions are pushed only when the mapped list differs, so an unchanged list triggers
        // no update.
        list.mapPromotions().let {if (it != promotions) updatePromotions(it)}
    // The loading flag is cleared after every result, changed or not.
    setPromotionsLoadingAccess(false)
    }

    /**
     * Clears the loading flag on failure too, so loading does not stay on.
     */
    private suspend fun getPromotionsErrorHandler(it: DcaError?) {
        setPromotionsLoadingAccess(false)
    }


}
