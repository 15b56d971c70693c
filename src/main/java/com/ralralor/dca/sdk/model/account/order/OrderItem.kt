package com.ralralor.dca.sdk.model.account.order

import com.ralralor.dca.sdk.model.checkout.BrandItem
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.sdk.model.product.ProductMedia
import com.squareup.moshi.Json as JsonName

data class OrderItem(
    @JsonName(name = "item_id") val itemId: Long?,
    @JsonName(name = "id") val productId: String?,
    @JsonName(name = "name") val name: String?,
    @JsonName(name = "branch_id") val branchId: String?,
    @JsonName(name = "sku") val sku: String?,
    @JsonName(name = "is_virtual") val isVirtual: Long?,
    @JsonName(name = "price") val totalPrice: Double?,
    @JsonName(name = "special_price") val specialPrice: Double?,
    @JsonName(name = "is_discount") val isDiscount: Boolean?,
    @JsonName(name = "qty") val qty: Double?,
    @JsonName(name = "currency") val currency: String?,
    @JsonName(name = "options") val options: List<OrderOption>?,
    @JsonName(name = "multiBrand") val brandInfo: BrandItem?,
    @JsonName(name = "media") val productMedia: List<ProductMedia>?,
    @JsonName(name = "product_note") val productNote: String?,
    @JsonName(name = "availability_status") val availabilityStatus: String?,
    @JsonName(name = "availability_start_time") val availabilityStartTime: String?,
    @JsonName(name = "attributes") val attributes: List<ProductAttribute>?,
    @JsonName(name = "has_options") val hasOptions: Boolean?,
) {
    // URL of the first media entry of type "image", if any.
    fun productImageUrl(): String? = productMedia?.firstOrNull { it.type == "image" }?.url
}
