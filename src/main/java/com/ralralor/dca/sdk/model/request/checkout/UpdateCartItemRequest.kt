package com.ralralor.dca.sdk.model.request.checkout

import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.squareup.moshi.Json as e_2

/**
 * qty is the only non-null field; every other value may be null.
 */
data class UpdateCartItemRequest(
  @e_2(name = "name") val name: String?,
  @e_2(name = "sku") val sku: String?,
  @e_2(name = "id") val id: Long?,
  @e_2(name = "qty") val qty: Int,
  @e_2(name = "branch_id") val branchId: Int?,
    @e_2(name = "options") val options: List<ProductItemOption>?,
    @e_2(name = "product_note") val productNote: String?,
)
