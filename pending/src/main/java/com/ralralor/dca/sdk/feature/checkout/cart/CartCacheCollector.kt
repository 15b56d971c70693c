/*
 * Suspending collector for cart pages: a null value is ignored, and a non-null cart triggers
 * loadTip, is stored as skuCart, then rendered.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import app.delivery.CartPageEntity

class CartCacheCollector(private val fragment: AbstractCartFragment) : suspend (CartPageEntity?) -> Unit {

    override suspend fun invoke(value: CartPageEntity?) {
        value?.let { cart ->
            fragment.viewModel.loadTip()
            fragment.viewModel.skuCart = cart
            fragment.renderCart(cart)
        }
    }
}
