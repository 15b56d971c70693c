package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * The title property is bound to the key "name", not "title". comoPromotionState has no mapping
 * annotation, starts as "NOT_REDEEMED" and can be changed. Because it is a constructor property,
 * it counts in equals and hashCode, so changing it changes equality.
 */
data class PromotionExpose(
    @e_2(name = "id") val id: Int?,
    @e_2(name = "name") val title: String?,
    @e_2(name = "type") val type: String?,
    @e_2(name = "discount_amount") val discountAmount: Double?,
    @e_2(name = "discount_qty") val discountQty: Double?,
    @e_2(name = "discount_step") val discountStep: Double?,
    @e_2(name = "discount_type") val discountType: String?,
    @e_2(name = "apply_to_shipping") val applyToShipping: Boolean?,
    @e_2(name = "free_shipping") val freeShipping: Boolean?,
    @e_2(name = "coupon") val coupon: PromotionCoupon?,
    @e_2(name = "image") val image: String?,
    @e_2(name = "description") val description: String?,
    @e_2(name = "products") val products: List<Product>?,
    @e_2(name = "categories") val categories: List<Category>?,
    @e_2(name = "bundle_products") val bundleProducts: List<Product>?,
    @e_2(name = "bundle_qty") val bundleQty: Double?,
    @e_2(name = "bundle_max_discount") val bundleMaxDiscount: Double?,
    @e_2(name = "start") val start: String?,
    @e_2(name = "end") val end: String?,
    @e_2(name = "key") val key: String?,
    @e_2(name = "redeemed") val redeemed: Boolean?,
    @e_2(name = "category") val category: String?,
    @e_2(name = "isDeal") val isDeal: Boolean?,
    @e_2(name = "brandLogo") val brandLogo: String?,
    var comoPromotionState: String = "NOT_REDEEMED"

)
