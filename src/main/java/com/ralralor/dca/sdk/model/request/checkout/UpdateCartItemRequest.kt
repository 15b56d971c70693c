/*
 * Describes a cart item update for Moshi, where the quantity is the only non-nullable value.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.squareup.moshi.Json

/**
 * The keys branch_id and product_note use snake_case, while the other keys are single words.
 */
data class UpdateCartItemRequest(
  @Json(name = "name") val name: String?,
  @Json(name = "sku") val sku: String?,
  @Json(name = "id") val id: Long?,
  @Json(name = "qty") val qty: Int,
  @Json(name = "branch_id") val branchId: Int?,
    @Json(name = "options") val options: List<ProductItemOption>?,
    @Json(name = "product_note") val productNote: String?,
)
