package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * No defaults: each field is nullable and must be null-checked before use.
 */
data class SetAddressResponse(
    @e_2(name = "payment_method") val paymentMethods: List<PaymentMethod>?,
    @e_2(name = "totals") val totals: List<PaymentSummary>?,
    @e_2(name = "pointsToBeEarned") val pointsToBeEarned: Double?
)
