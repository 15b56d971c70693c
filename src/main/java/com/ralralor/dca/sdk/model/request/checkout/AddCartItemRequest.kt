/*
 * Models the JSON body for adding one SKU, with its quantity, options and a note, to a cart.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.product.ProductItemOption

/**
 * This is not a data class, so instances compare by identity; options default to an empty list
 * when a caller omits them.
 */
class AddCartItemRequest(
    @Json(name = "name")
    val name: String?,
    @Json(name = "sku")
    val sku: String,
    @Json(name = "qty")
    val qty: Int,
    @Json(name = "branch_id")
    val branchId: Int?,
    @Json(name = "options")
    val options: List<ProductItemOption>? = arrayListOf(),
    @Json(name = "product_note")
    val productNote: String?
)
