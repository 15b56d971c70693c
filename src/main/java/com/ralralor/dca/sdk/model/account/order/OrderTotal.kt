/*
 * Moshi decodes one total entry of an order: code, title and value, plus optional loyalty data,
 * where the JSON key dto fills loyaltyBalance.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalance
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalanceDetails

data class OrderTotal(
    @Json(name = "code") val code: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "value") val value: Double?,
    @Json(name = "dto") val loyaltyBalance: LoyaltyBalance?,
    @Json(name = "details") val details: LoyaltyBalanceDetails?
)
