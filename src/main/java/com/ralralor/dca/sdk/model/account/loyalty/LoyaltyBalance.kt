/*
 * Moshi model holding two optional balance entries, read from the monetary and non_monetary JSON
 * keys.
 */
package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json

data class LoyaltyBalance(
    @Json(name = "monetary") val monetary: LoyaltyBalanceItem?,
    @Json(name = "non_monetary") val nonMonetary: LoyaltyBalanceItem?,
)
