/*
 * Moshi model for one balance entry: an optional amount and currency string.
 */
package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json

data class LoyaltyBalanceItem(
    @Json(name = "amount") val amount: Double?,
    @Json(name = "currency") val currency: String?,
)
