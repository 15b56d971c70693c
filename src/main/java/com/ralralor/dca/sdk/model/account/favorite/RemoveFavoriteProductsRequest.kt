/*
 * Request body carrying the list of item ids under the key "item_ids".
 */
package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json

data class RemoveFavoriteProductsRequest(

    @Json(name = "item_ids")
    val itemIds: List<String>?,
)
