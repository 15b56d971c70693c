/*
 * Holds a single cached cart. Reads may return null, so callers must handle a missing cart.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.checkout.Cart

interface CartCacheApi {
    fun setCart(cart: Cart)
    fun getCart(): Cart?
    fun clearCart()
}
