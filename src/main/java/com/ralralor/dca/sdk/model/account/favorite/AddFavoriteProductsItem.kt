/*
 * Moshi-mapped entry pairing a product sku with its wishlist_item_id value.
 */
package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json

data class AddFavoriteProductsItem(
    @Json(name = "sku") val sku: String?,
    @Json(name = "wishlist_item_id") val wishListItemId: String?
)
