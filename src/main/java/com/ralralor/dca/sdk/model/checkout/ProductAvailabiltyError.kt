package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName

/**
 * Availability failure payload; invalidated_items may be null or hold null entries.
 */
data class ProductAvailabiltyError constructor(
    @JsonName(name = "status") val status: Boolean?,
    @JsonName(name = "invalidated_items") val invalidatedItems: List<InvalidatedItem?>?,
    @JsonName(name = "cart") val cart: Cart?,
)
