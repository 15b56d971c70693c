package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json as e_2

/**
 * Both sku and wishListItemId are nullable, so either may be absent.
 */
data class AddFavoriteProductsItem(
    @e_2(name = "sku") val sku: String?,
    @e_2(name = "wishlist_item_id") val wishListItemId: String?
)
