package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * id and orderId are Doubles. amount and latestBalance each have their own currency field, and the
 * two may differ.
 */
data class Transaction(
    @e_2(name = "id") val id: Double?,
    @e_2(name = "orderId") val orderId: Double?,
    @e_2(name = "amount") val amount: Double?,
    @e_2(name = "latestBalance") val latestBalance: Double?,
    @e_2(name = "reason") val reason: String?,
    @e_2(name = "action") val action: String?,
    @e_2(name = "currency") val currency: String?,
    @e_2(name = "customerNote") val customerNote: String?,
    @e_2(name = "latestBalanceCurrency") val latestBalanceCurrency: String?,
    @e_2(name = "parsedDate") val parsedDate: String?
)
