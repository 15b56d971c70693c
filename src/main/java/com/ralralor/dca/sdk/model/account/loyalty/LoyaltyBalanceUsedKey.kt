/*
 * Moshi model for one usedKeys entry, with optional key, name and discount values.
 */
package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json

data class LoyaltyBalanceUsedKey(
    @Json(name = "key") val key: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "discount") val discount: Double?,
)
