/*
 * Forwards quantity updates for suggestion-list items to the fragment's view model as cart item
 * updates; other item types or a null entity are ignored.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import app.delivery.UpdateItemEntity
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList

internal class QuantityFlowCollector(private val fragment: PromotionDetailFragment) : suspend (UpdateItemEntity?) -> Unit {
    override suspend fun invoke(entity: UpdateItemEntity?) {
        val item = entity?.item
        when (item) {
            is DcaSuggestList.ItemEntity -> {
                // Needed so entity.options compiles, even though a non-null item already implies a
                // non-null entity.
                if (entity != null) {
                    fragment.viewModel.updateCartItem(item.title, item.sku, item.quantity, entity.options)
                }
            }
        }
    }
}
