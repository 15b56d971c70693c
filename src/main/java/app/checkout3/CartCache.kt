package app.checkout3

import com.ralralor.dca.sdk.model.checkout.Cart

class CartCache : CacheBase<String, Cart>(), CartCacheApi {

    override var cart: Cart?
        get() = get(KEY_CART)
        set(value) {
            // When a new cart is assigned, the previous cart's userNote always replaces the
            // incoming one, even if the previous one is null.
            value?.userNote = cart?.userNote
            put(KEY_CART, value)
        }

    override fun clearCart() {
        remove(KEY_CART)
    }

    companion object {
        private const val KEY_CART = "dca_cart"
    }
}
