package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json as e_2

/**
 * The result is nullable, but addFavoriteProductsItem is declared non-null.
 */
data class AddFavoriteProductResponse(
    @e_2(name = "result") val result: Boolean?,
    @e_2(name = "favorite_product") val addFavoriteProductsItem: AddFavoriteProductsItem
)
