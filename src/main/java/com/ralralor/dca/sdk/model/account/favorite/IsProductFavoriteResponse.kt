package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json as JsonName

/**
 * wishListItemId uses the same "wishlist_item_id" key as FavoriteProductsItem, and result is
 * nullable.
 */
data class IsProductFavoriteResponse(

    @JsonName(name = "result")
    val result: Boolean?,

    @JsonName(name = "wishlist_item_id")
    val wishListItemId: String?,
)
