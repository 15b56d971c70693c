/*
 * Turns checkout HTTP error bodies into DcaError values and applies checkout results to the local
 * cart, store config, default location and promotion state. Each parser picks an error class from
 * the status code, parses the body into it, and returns MoshiParseError when parsing yields null.
 * The handlers take a result or an error. Several of them pull a cart out of an ApiDataHolderError
 * payload and hand it to updateCartCache. Both promotion handlers clear the promotions loading
 * flag.
 */
package app.account3

import app.checkout3.CheckoutApi
import app.delivery.CartItemEntity
import app.di.ServiceModule
import app.util.orZero
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartArgs
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.ralralor.dca.sdk.model.cms.Widget
import com.ralralor.dca.sdk.model.product.PromotionExpose
import app.reflect.s_2
import org.json.JSONObject

class CheckoutRepositoryImpl(

) : CheckoutApi {
    /**
     * Code 302 selects VerifyPayfortApiError and every other code selects ApiError. The body is
     * passed through JSONObject first, so a body that is not a JSON object throws JSONException
     * instead of returning MoshiParseError.
     */
    object VerifyErrorParser : (Int, String) -> DcaError.ApiError? {
        override fun invoke(code: Int, body: String): DcaError.ApiError? =
            s_2.b_2().b(ov.b_2()).c().run {
                when (code) {
                    302 -> DcaError.VerifyPayfortApiError::class.java
                    else -> DcaError.ApiError::class.java
                }.let { c(it).b(JSONObject(body).toString()) }
            } ?: DcaError.MoshiParseError()
    }

    /**
     * Codes 409 and 422 pass DcaError, ApiDataHolderError and a payload class, either CartArgs or
     * ProductAvailabiltyError. validateCartErrorHandler later reads those same payload types back.
     * Code 400 maps to a quantity error and code 424 to a delivery error.
     */
    object ProductErrorParser : (Int, String) -> DcaError.ApiError? {
        override fun invoke(code: Int, body: String): DcaError.ApiError? =
            when (code) {
                400 -> DcaError.ProductQuantityError::class.java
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
    /**
     * Only code 400 gets a specific class, PromotionStoreCreditError; every other code falls back
     * to ApiError.
     */
    object ApiErrorParser : (Int, String) -> DcaError.ApiError? {
        override fun invoke(code: Int, body: String): DcaError.ApiError? =
            ServiceModule.createMoshi().run {
                when (code) {
                    400 -> DcaError.PromotionStoreCreditError::class.java
                    else -> DcaError.ApiError::class.java
                }.let { c(it).b(JSONObject(body).toString()) }
            } ?: DcaError.MoshiParseError()
    }

private suspend fun validateCartErrorHandler(it: DcaError?) {
        if (it is DcaError.ApiDataHolderError<*>) {
            // Any payload type other than these two is ignored, so the cache is left as it is.
            when (val data = it.data) {
                is CartArgs -> updateCartCache(data.cart)
                is ProductAvailabiltyError -> updateCartCache(data.cart)
            }
        }
    }

private suspend fun validateCartProductErrorHandler(it: ProductAvailabiltyError?) {
        // A null status counts as not false, so the cache is not updated.
        if (it != null && it.status == false) updateCartCache(it.cart)
    }

private suspend fun replaceOrderCartHandler(cart: Cart?) {
        // The cart is stored before the store config is built from it. Here the basket size comes
        // from calculateQuantity, and a null cart gives null size and total.
        setCart(cart)
        setStoreConfig(CartItemEntity(basketSize = cart?.calculateQuantity(), cartTotalPrice = cart?.grandTotal()))
    }

private suspend fun addMultipleItemsCartHandler(it: Cart?) {
        // Unlike replaceOrderCartHandler, this handler uses itemsQty for the basket size and
        // writes the store config before the cart.
        setStoreConfig(CartItemEntity(basketSize = it?.itemsQty, cartTotalPrice = it?.grandTotal()))
        setCart(it)
    }

private suspend fun addTipErrorHandler(it: DcaError?) {
        if (it is DcaError.ApiDataHolderError<*>) {
            // The safe cast means any payload that is not CartArgs sends null to updateCartCache.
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
        // A null or empty branch list leaves the default location unchanged.
        branch?.items?.minByOrNull { it.distance?.toDoubleOrNull().orZero() }
            ?.let { Session.holdDefaultLocation(LatLng(it.location?.lat?.toDouble().orZero(), it.location?.long?.toDouble().orZero())) }
    }

private suspend fun getPromotionsHandler(list: List<PromotionExpose>?) {
        // updatePromotions runs only when the mapped list is not equal to the current promotions.
        list.mapPromotions().let {if (it != promotions) updatePromotions(it)}
    setPromotionsLoadingAccess(false)
    }

    /**
     * The error is ignored; only the loading flag is cleared, so loading ends on failure as well
     * as on success.
     */
    private suspend fun getPromotionsErrorHandler(it: DcaError?) {
        setPromotionsLoadingAccess(false)
    }


}
