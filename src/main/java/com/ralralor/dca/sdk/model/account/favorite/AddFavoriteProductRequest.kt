package com.ralralor.dca.sdk.model.account.favorite

import app.reflect.e_2

/**
 * The sku is nullable, so this request can be built without one.
 */
data class AddFavoriteProductRequest(
    @e_2(name = "sku") val sku: String?
)
