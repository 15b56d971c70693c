package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Coupon details nested in a promotion.
 * */
data class PromotionCoupon(
    /**
     * The coupon code
     * */
    @e_2(name = "code") val code: String?,

    /**
     * Whether the coupon was applied
     * */
    @e_2(name = "applied") val applied: Boolean?,
)
