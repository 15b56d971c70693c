/*
 * Moshi model for one cart line item, with snake_case JSON keys such as item_id, qty and quote_id
 * mapped onto Kotlin properties.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class PostCartItem constructor(
    @Json(name = "item_id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "qty") val qty: Int?,
    @Json(name = "sku") val sku: String?,
    @Json(name = "price") val price: Double?,
    @Json(name = "product_type") val productType: String?,
    @Json(name = "quote_id") val quoteId: Int?,
    @Json(name = "branch_id") val branchId: Int?
)
