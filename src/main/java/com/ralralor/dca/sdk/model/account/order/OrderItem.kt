/*
 * Moshi model of one line in an order, each property bound through @Json to a JSON key and
 * declared nullable. Nested lists of options, media and attributes decode into their own model
 * types. productImageUrl reads the decoded media list and returns the first image entry's URL.
 */
package com.ralralor.dca.sdk.model.account.order

import com.ralralor.dca.sdk.model.checkout.BrandItem
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.sdk.model.product.ProductMedia
import com.squareup.moshi.Json

/**
 * Several JSON keys land on differently named properties: "id" becomes productId, "price" becomes
 * totalPrice and "multiBrand" becomes brandInfo. Note that qty is a Double here, unlike the Int
 * quantities on options.
 */
data class OrderItem(
    @Json(name = "item_id") val itemId: Long?,
    @Json(name = "id") val productId: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "branch_id") val branchId: String?,
    @Json(name = "sku") val sku: String?,
    @Json(name = "is_virtual") val isVirtual: Long?,
    @Json(name = "price") val totalPrice: Double?,
    @Json(name = "special_price") val specialPrice: Double?,
    @Json(name = "is_discount") val isDiscount: Boolean?,
    @Json(name = "qty") val qty: Double?,
    @Json(name = "currency") val currency: String?,
    @Json(name = "options") val options: List<OrderOption>?,
    @Json(name = "multiBrand") val brandInfo: BrandItem?,
    @Json(name = "media") val productMedia: List<ProductMedia>?,
    @Json(name = "product_note") val productNote: String?,
    @Json(name = "availability_status") val availabilityStatus: String?,
    @Json(name = "availability_start_time") val availabilityStartTime: String?,
    @Json(name = "attributes") val attributes: List<ProductAttribute>?,
    @Json(name = "has_options") val hasOptions: Boolean?,
) {
    // URL of the first media entry of type "image", if any.
    fun productImageUrl(): String? = productMedia?.firstOrNull { it.type == "image" }?.url
}
