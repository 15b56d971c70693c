/*
 * Carries program-wide loyalty settings decoded from JSON by Moshi: earn and burn rates, the
 * minimum redeem cap, display flags and the nested list of EarnBurnTier entries.
 */
package com.ralralor.dca.core.model.loyalty

import com.squareup.moshi.Json

/**
 * The tiers property reads the tiers_list key.
 */
data class LoyaltyEarnBurnProgram(
    @param:Json(name = "landing_homepage")
    val landingHomepage: String?,
    @param:Json(name = "loyalty_points_title")
    val loyaltyPointsTitle: String?,
    @param:Json(name = "products_display_earning_points")
    val productsDisplayEarningPoints: Boolean?,
    @param:Json(name = "earn_rate")
    val earnRate: Double?,
    @param:Json(name = "burn_rate")
    val burnRate: Double?,
    @param:Json(name = "minimum_redeem_cap")
    val minimumRedeemCap: Double?,
    @param:Json(name = "tiers_list")
    val tiers: List<EarnBurnTier>?,
    @param:Json(name = "guest_welcome_message")
    val guestWelcomeMessage: String?,
)
