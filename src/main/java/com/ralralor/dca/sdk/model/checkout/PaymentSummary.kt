package com.ralralor.dca.sdk.model.checkout

import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalance
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalanceDetails
import com.squareup.moshi.Json as e_2

/**
 * Loyalty balance is read from the dto key; any field here may be null.
 */
data class PaymentSummary(
    @e_2(name = "code") val code : String?,
    @e_2(name = "title") val title : String?,
    @e_2(name = "value") val value : Double?,
    @e_2(name = "method") val method : String?,
    @e_2(name = "area") val area : String?,
    @e_2(name = "dto") val loyaltyBalance : LoyaltyBalance?,
    @e_2(name = "details") val details : LoyaltyBalanceDetails?
)
