package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * The Json name "totals" differs from paymentSummaries, so renaming the property leaves that key
 * unchanged.
 */
data class LoyaltyReward(
    @Json(name = "totals")
    val paymentSummaries: List<PaymentSummary>?,
    @Json(name = "pointsToBeEarned")
    val pointsToBeEarned: Double?
)
