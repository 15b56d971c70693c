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

class CheckoutRepositoryImpl {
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
    data object ApiErrorParser : kotlin.jvm.functions.Function2<Int, String, DcaError.ApiError> {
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
}
