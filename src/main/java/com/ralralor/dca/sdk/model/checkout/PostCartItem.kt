package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName

/**
 * Cart line to post; the Kotlin name id maps to the JSON key item_id, not id.
 */
data class PostCartItem constructor(
    @JsonName(name = "item_id") val id: String?,
    @JsonName(name = "name") val name: String?,
    @JsonName(name = "qty") val qty: Int?,
    @JsonName(name = "sku") val sku: String?,
    @JsonName(name = "price") val price: Double?,
    @JsonName(name = "product_type") val productType: String?,
    @JsonName(name = "quote_id") val quoteId: Int?,
    @JsonName(name = "branch_id") val branchId: Int?
)
