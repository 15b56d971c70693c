package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json as e_2

/**
 * Every field may be null, including discount, so check before doing arithmetic.
 */
data class LoyaltyBalanceUsedKey(
    @e_2(name = "key") val key: String?,
    @e_2(name = "name") val name: String?,
    @e_2(name = "discount") val discount: Double?,
)
