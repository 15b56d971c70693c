package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json as ProductManager

/**
 * A LoyaltyTier is a tier that a customer is in.
 * The LoyaltyTier contains information about the title of the tier and the range of balance that belongs to the tier.
 */
data class LoyaltyTier(
    @ProductManager(name = "id")
    val id: String?,
    @ProductManager(name = "title")
    val title: String?,
    @ProductManager(name = "from")
    val fromPoints: LoyaltyBalance?,
    @ProductManager(name = "to")
    val toPoints: LoyaltyBalance?
)
