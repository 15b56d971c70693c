package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * The annotation name is "totals" while the property is paymentSummaries.
 */
data class Totals(
    @e_2(name = "totals") val paymentSummaries: List<PaymentSummary>?
)
