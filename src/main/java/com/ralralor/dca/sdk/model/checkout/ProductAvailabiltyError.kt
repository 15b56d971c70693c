/*
 * Moshi model for an availability check that returns a status, the invalidated items and the cart.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class ProductAvailabiltyError constructor(
    @Json(name = "status") val status: Boolean?,
    @Json(name = "invalidated_items") val invalidatedItems: List<InvalidatedItem?>?,
    @Json(name = "cart") val cart: Cart?,
)
