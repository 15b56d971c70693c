package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

/**
 * Coupon details nested in a promotion.
 * */
data class PromotionCoupon(
    /**
     * The coupon code
     * */
    @Json(name = "code") val code: String?,

    /**
     * Whether the coupon was applied
     * */
    @Json(name = "applied") val applied: Boolean?,
)
