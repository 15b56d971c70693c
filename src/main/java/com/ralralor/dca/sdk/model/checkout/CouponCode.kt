package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Data class for coupon code
 */
data class CouponCode(
        @Json(name = "id")
        val id: Int,
        @Json(name = "value")
        val value: Int,
        @Json(name = "meta")
        val meta: String,
        @Json(name = "label")
        val label: String
)
