package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json as e_2

/**
 * The sku is nullable, so this request can be built without one.
 */
data class AddFavoriteProductRequest(
    @e_2(name = "sku") val sku: String?
)
