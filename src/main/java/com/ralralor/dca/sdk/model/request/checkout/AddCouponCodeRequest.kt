/*
 * Wraps one nullable coupon code as the JSON body under the key coupon_code.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

data class AddCouponCodeRequest(
    @Json(name = "coupon_code")
    val couponCode: String?
)
