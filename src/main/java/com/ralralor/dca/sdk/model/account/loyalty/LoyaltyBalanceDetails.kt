/*
 * Moshi model wrapping an optional list read from the usedKeys JSON key.
 */
package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json

data class LoyaltyBalanceDetails(
    @Json(name = "usedKeys") val usedKeys: List<LoyaltyBalanceUsedKey>?,
)
