/*
 * Moshi model for the favorites-removal response: an optional result flag and an optional item
 * list.
 */
package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json

data class RemoveFavoriteProductsResponse(
    @Json(name = "result") val result: Boolean?,
    @Json(name = "items") val items: List<RemoveFavoriteItem>?,
)
