package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as JsonName
import com.ralralor.dca.sdk.model.product.ProductItemOption

/**
 * Body for adding a cart item. sku and qty are required; options defaults to an empty list but may
 * be null.
 */
class AddCartItemRequest(
    @JsonName(name = "name")
    val name: String?,
    @JsonName(name = "sku")
    val sku: String,
    @JsonName(name = "qty")
    val qty: Int,
    @JsonName(name = "branch_id")
    val branchId: Int?,
    @JsonName(name = "options")
    val options: List<ProductItemOption>? = arrayListOf(),
    @JsonName(name = "product_note")
    val productNote: String?
)
