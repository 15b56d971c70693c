/*
 * One payment summary entry parsed by Moshi, where the JSON "dto" object fills loyaltyBalance and
 * "details" fills details, both typed from the loyalty account model.
 */
package com.ralralor.dca.sdk.model.checkout

import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalance
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalanceDetails
import com.squareup.moshi.Json

data class PaymentSummary(
    @Json(name = "code") val code : String?,
    @Json(name = "title") val title : String?,
    @Json(name = "value") val value : Double?,
    @Json(name = "method") val method : String?,
    @Json(name = "area") val area : String?,
    @Json(name = "dto") val loyaltyBalance : LoyaltyBalance?,
    @Json(name = "details") val details : LoyaltyBalanceDetails?
)
