package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json as JsonName

/**
 * This holds a list, so one body can carry several ids, and the list itself may be null.
 */
data class RemoveFavoriteProductsRequest(

    @JsonName(name = "item_ids")
    val itemIds: List<String>?,
)
