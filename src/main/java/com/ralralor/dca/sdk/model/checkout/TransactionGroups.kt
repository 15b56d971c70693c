/*
 * Groups Transaction records under one date, held as both date and parsedDate strings.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class TransactionGroups(
    @Json(name = "date") val date: String?,
    @Json(name = "parsedDate") val parsedDate: String?,
    @Json(name = "transactions") val transactions: List<Transaction>?
)
