package com.ralralor.dca.sdk.model.product

import app.reflect.e_2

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
