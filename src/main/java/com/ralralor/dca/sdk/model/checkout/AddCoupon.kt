package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * The response provides the added coupon code details
 *
 * @property couponDetails: The coupon code details
 * @property paymentSummaries: The list of revised payment amounts
 */
data class AddCoupon(
    @e_2(name = "coupon_details")
    val couponDetails: CouponDetails?,
    @e_2(name = "totals")
    val paymentSummaries: List<PaymentSummary>?,
)
