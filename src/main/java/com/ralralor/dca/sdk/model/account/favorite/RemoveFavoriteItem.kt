package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json as JsonName

/**
 * The key here is "item_id", not "wishlist_item_id", and status is nullable.
 */
data class RemoveFavoriteItem(

    @JsonName(name = "item_id")
    val itemId: String?,

    @JsonName(name = "product_name")
    val productName: String?,

    @JsonName(name = "status")
    val status: Boolean?
)
