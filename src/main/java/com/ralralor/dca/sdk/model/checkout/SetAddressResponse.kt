/*
 * Reply parsed by Moshi after an address is set.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Carries payment methods, totals and points to be earned; the points key is read in camelCase.
 */
data class SetAddressResponse(
    @Json(name = "payment_method") val paymentMethods: List<PaymentMethod>?,
    @Json(name = "totals") val totals: List<PaymentSummary>?,
    @Json(name = "pointsToBeEarned") val pointsToBeEarned: Double?
)
