/*
 * Moshi model of a store credit response with payment totals and two flags.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * The JSON key totals fills paymentSummaries, and every field may be null.
 */
data class UseStoreCredit(
    @Json(name = "totals")
    val paymentSummaries: List<PaymentSummary>?,
    @Json(name = "useStoreCredit")
    val useStoreCredit: Boolean?,
    @Json(name = "isPaymentRequired")
    val isPaymentRequired: Boolean?,
)
