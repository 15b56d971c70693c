package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json

/**
 * A LoyaltyTier is a tier that a customer is in.
 * The LoyaltyTier contains information about the title of the tier and the range of balance that belongs to the tier.
 */
data class LoyaltyTier(
    @Json(name = "id")
    val id: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "from")
    val fromPoints: LoyaltyBalance?,
    @Json(name = "to")
    val toPoints: LoyaltyBalance?
)
