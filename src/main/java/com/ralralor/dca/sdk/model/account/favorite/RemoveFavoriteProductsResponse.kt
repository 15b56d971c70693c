package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json as e_2

/**
 * Both fields are null when absent from the payload, so callers must treat null separately from
 * false or an empty list.
 */
data class RemoveFavoriteProductsResponse(
    @e_2(name = "result") val result: Boolean?,
    @e_2(name = "items") val items: List<RemoveFavoriteItem>?,
)
