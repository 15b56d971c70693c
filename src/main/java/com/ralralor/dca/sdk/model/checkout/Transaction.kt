/*
 * One transaction record read by Moshi, with every field nullable. id and orderId are Doubles, so
 * a JSON 42 arrives as 42.0. latestBalance has its own currency field, separate from currency.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class Transaction(
    @Json(name = "id") val id: Double?,
    @Json(name = "orderId") val orderId: Double?,
    @Json(name = "amount") val amount: Double?,
    @Json(name = "latestBalance") val latestBalance: Double?,
    @Json(name = "reason") val reason: String?,
    @Json(name = "action") val action: String?,
    @Json(name = "currency") val currency: String?,
    @Json(name = "customerNote") val customerNote: String?,
    @Json(name = "latestBalanceCurrency") val latestBalanceCurrency: String?,
    @Json(name = "parsedDate") val parsedDate: String?
)
