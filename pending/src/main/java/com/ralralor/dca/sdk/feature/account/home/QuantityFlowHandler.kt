/*
 * Forwards an item update to the home view model's cart update, only when its item is a product
 * list item, sending the product's title, sku, quantity and note with the update's options.
 */
package com.ralralor.dca.sdk.feature.account.home

import app.delivery.UpdateItemEntity
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

internal class QuantityFlowHandler(private val fragment: BaseSingleHomeFragment) {

    suspend operator fun invoke(update: UpdateItemEntity?) {
        val item = update?.item
        // The type check on update only rules out null, since the parameter already has that type.
        if (update is UpdateItemEntity && item is DcaProductList.ProductItem) {
            fragment.homeViewModel.updateCartItem(
                item.title,
                item.sku,
                item.quantity,
                update.options,
                item.note,
            )
        }
    }
}
