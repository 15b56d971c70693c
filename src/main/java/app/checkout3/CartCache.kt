/*
 * Holds one Cart under a private key; setCart copies the cached cart's userNote onto the incoming
 * cart, so a replacement keeps the stored note and gets null when none was cached.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.checkout.Cart

class CartCache : CacheBase<String, Cart>(), CartCacheApi {

    override fun getCart(): Cart? = get(KEY_CART)

    override fun setCart(value: Cart) {
            value?.userNote = getCart()?.userNote
            put(KEY_CART, value)
        }

    override fun clearCart() {
        remove(KEY_CART)
    }

    companion object {
        private const val KEY_CART = "dca_cart"
    }
}
