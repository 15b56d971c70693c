package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as ApiName

/**
 * Data holder for coupon details
 */
data class CouponDetails(
        @ApiName(name = "title")
        val title: String?,
        @ApiName(name = "description")
        val description: String?,
        @ApiName(name = "code")
        val couponCode: String?,
        @ApiName(name = "value")
        val value: Double?
)
