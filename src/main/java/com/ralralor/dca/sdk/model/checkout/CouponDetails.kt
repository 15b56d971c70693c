package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Data holder for coupon details
 */
data class CouponDetails(
        @Json(name = "title")
        val title: String?,
        @Json(name = "description")
        val description: String?,
        @Json(name = "code")
        val couponCode: String?,
        @Json(name = "value")
        val value: Double?
)
