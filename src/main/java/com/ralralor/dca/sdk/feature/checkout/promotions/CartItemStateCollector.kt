/*
 * Collects cart item updates and tells PromotionDetailFragment whether the item's state is Success
 * and which sku it has.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import com.ralralor.dca.core.model.DcaResult
import app.delivery.CartItemEntity

internal class CartItemStateCollector(private val fragment: PromotionDetailFragment) : suspend (CartItemEntity?) -> Unit {
    override suspend fun invoke(cartItem: CartItemEntity?) {
        // A null cartItem yields false and a null sku.
        val isSuccess = cartItem?.itemState is DcaResult.Success
        val sku = cartItem?.sku
        fragment.updateItemSelection(isSuccess, sku)
    }
}
