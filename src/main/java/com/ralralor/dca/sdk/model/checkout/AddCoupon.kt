package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * The response provides the added coupon code details
 *
 * @property couponDetails: The coupon code details
 * @property paymentSummaries: The list of revised payment amounts
 */
data class AddCoupon(
    @Json(name = "coupon_details")
    val couponDetails: CouponDetails?,
    @Json(name = "totals")
    val paymentSummaries: List<PaymentSummary>?,
)
