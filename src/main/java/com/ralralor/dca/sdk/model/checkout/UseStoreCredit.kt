package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName

/**
 * The "totals" key fills paymentSummaries. Every field is nullable, so check before use.
 */
data class UseStoreCredit(
    @JsonName(name = "totals")
    val paymentSummaries: List<PaymentSummary>?,
    @JsonName(name = "useStoreCredit")
    val useStoreCredit: Boolean?,
    @JsonName(name = "isPaymentRequired")
    val isPaymentRequired: Boolean?,
)
