/*
 * Moshi-mapped reply pairing a nullable result flag with a non-null item read from
 * favorite_product.
 */
package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json

data class AddFavoriteProductResponse(
    @Json(name = "result") val result: Boolean?,
    @Json(name = "favorite_product") val addFavoriteProductsItem: AddFavoriteProductsItem
)
