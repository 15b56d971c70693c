package com.ralralor.dca.sdk.model.checkout

import app.reflect.e_2

/**
 * The annotation name is "totals" while the property is paymentSummaries.
 */
data class Totals(
    @e_2(name = "totals") val paymentSummaries: List<PaymentSummary>?
)
