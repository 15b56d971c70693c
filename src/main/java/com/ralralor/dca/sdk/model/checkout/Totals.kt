/*
 * Wraps the JSON totals array, exposed in Kotlin as paymentSummaries.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class Totals(
    @Json(name = "totals") val paymentSummaries: List<PaymentSummary>?
)
