/*
 * Moshi-mapped request body carrying one nullable sku under the JSON key sku.
 */
package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json

data class AddFavoriteProductRequest(
    @Json(name = "sku") val sku: String?
)
