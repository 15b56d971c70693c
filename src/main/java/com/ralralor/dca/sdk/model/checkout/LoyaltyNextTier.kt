/*
 * Moshi model of a next loyalty tier: id, title, a LoyaltyBalance under key toBeEarned, and a
 * progress value.
 */
package com.ralralor.dca.sdk.model.checkout

import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalance
import com.squareup.moshi.Json

data class LoyaltyNextTier(
    @Json(name ="id")
    val id:String?,
    @Json(name ="title")
    val title:String?,
    @Json(name ="toBeEarned")
    val toBeEarned: LoyaltyBalance?,
    @Json(name ="progress")
    val progress:Double?
)
