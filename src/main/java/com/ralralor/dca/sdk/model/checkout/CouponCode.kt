package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as ApiName

/**
 * Data class for coupon code
 */
data class CouponCode(
        @ApiName(name = "id")
        val id: Int,
        @ApiName(name = "value")
        val value: Int,
        @ApiName(name = "meta")
        val meta: String,
        @ApiName(name = "label")
        val label: String
)
