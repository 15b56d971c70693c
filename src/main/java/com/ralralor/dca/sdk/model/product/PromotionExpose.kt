/*
 * Describes one promotion read from JSON by Moshi, mapping mostly snake_case keys to camelCase
 * properties and nesting coupon, product, category and bundle data. Every annotated field is
 * nullable, so an absent key leaves a gap the caller must handle.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class PromotionExpose(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val title: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "discount_amount") val discountAmount: Double?,
    @Json(name = "discount_qty") val discountQty: Double?,
    @Json(name = "discount_step") val discountStep: Double?,
    @Json(name = "discount_type") val discountType: String?,
    @Json(name = "apply_to_shipping") val applyToShipping: Boolean?,
    @Json(name = "free_shipping") val freeShipping: Boolean?,
    @Json(name = "coupon") val coupon: PromotionCoupon?,
    @Json(name = "image") val image: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "products") val products: List<Product>?,
    @Json(name = "categories") val categories: List<Category>?,
    @Json(name = "bundle_products") val bundleProducts: List<Product>?,
    @Json(name = "bundle_qty") val bundleQty: Double?,
    @Json(name = "bundle_max_discount") val bundleMaxDiscount: Double?,
    @Json(name = "start") val start: String?,
    @Json(name = "end") val end: String?,
    @Json(name = "key") val key: String?,
    @Json(name = "redeemed") val redeemed: Boolean?,
    @Json(name = "category") val category: String?,
    @Json(name = "isDeal") val isDeal: Boolean?,
    @Json(name = "brandLogo") val brandLogo: String?,
    var comoPromotionState: String = "NOT_REDEEMED"

)
