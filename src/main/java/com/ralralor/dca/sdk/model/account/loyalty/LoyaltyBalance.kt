package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json as e_2

/**
 * Either balance may be null on its own; check each before reading its amount.
 */
data class LoyaltyBalance(
    @e_2(name = "monetary") val monetary: LoyaltyBalanceItem?,
    @e_2(name = "non_monetary") val nonMonetary: LoyaltyBalanceItem?,
)
