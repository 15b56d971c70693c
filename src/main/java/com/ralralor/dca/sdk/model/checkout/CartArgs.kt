/*
 * Wraps an optional Cart under the JSON key "cart".
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class CartArgs(
        @Json(name = "cart") val cart: Cart?
)
