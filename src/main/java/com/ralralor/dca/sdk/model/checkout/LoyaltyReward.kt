package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * The e_2 name "totals" differs from paymentSummaries, so renaming the property leaves that key
 * unchanged.
 */
data class LoyaltyReward(
    @e_2(name = "totals")
    val paymentSummaries: List<PaymentSummary>?,
    @e_2(name = "pointsToBeEarned")
    val pointsToBeEarned: Double?
)
