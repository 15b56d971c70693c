package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Keeps both date and parsedDate, and transactions may be null as well as empty.
 */
data class TransactionGroups(
    @e_2(name = "date") val date: String?,
    @e_2(name = "parsedDate") val parsedDate: String?,
    @e_2(name = "transactions") val transactions: List<Transaction>?
)
