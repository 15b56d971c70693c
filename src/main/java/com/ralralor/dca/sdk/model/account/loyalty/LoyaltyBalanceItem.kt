package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json as e_2

/**
 * Amount and currency are independent, so an amount may arrive without a currency.
 */
data class LoyaltyBalanceItem(
    @e_2(name = "amount") val amount: Double?,
    @e_2(name = "currency") val currency: String?,
)
