/*
 * Moshi model for a loyalty customer's profile, balances and tier progress, plus two values
 * derived from tier.id when the object is constructed. Both derived values compare tier.id with
 * the DcaLoyaltyTiers codes; a null tier or null id goes to the else branch, the same as an
 * unknown code. They are declared in the class body, so the data class equals, hashCode, toString
 * and copy ignore them.
 */
package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.checkout.LoyaltyNextTier
import com.ralralor.dca.sdk.model.checkout.LoyaltyTier

data class LoyaltyCustomer(
    @Json(name = "external_id") val externalId: String?,
    @Json(name = "tier") val tier: LoyaltyTier?,
    @Json(name = "firstname") val firstname: String?,
    @Json(name = "lastname") val lastname: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "telephone") val phone: String?,
    @Json(name = "balance") val balance: LoyaltyBalance?,
    @Json(name = "creditBalance") val creditBalance: LoyaltyBalance?,
    @Json(name = "nextTier") val nextTier: LoyaltyNextTier?,
    @Json(name = "overallProgress") val overallProgress: Double?,
) {
    // Resolved once from the tier id; unknown tiers fall back to TIER1
    val tierIcon: Int = when (tier?.id) {
        // Matching is exact string equality, so "Tier1" or " tier1" falls through to the else
        // branch.
        DcaLoyaltyTiers.TIER1.code -> DcaLoyaltyTiers.TIER1.icon
        DcaLoyaltyTiers.TIER2.code -> DcaLoyaltyTiers.TIER2.icon
        DcaLoyaltyTiers.TIER3.code -> DcaLoyaltyTiers.TIER3.icon
        DcaLoyaltyTiers.TIER4.code -> DcaLoyaltyTiers.TIER4.icon
        DcaLoyaltyTiers.TIER5.code -> DcaLoyaltyTiers.TIER5.icon
        else -> DcaLoyaltyTiers.TIER1.icon
    }
    /**
     * Example: tier.id "tier3" gives TIER3.titleRes, while "gold" or null gives TIER1.titleRes;
     * every branch yields an id even though the type is Int?.
     */
    val titleRes: Int? = when (tier?.id) {
        DcaLoyaltyTiers.TIER1.code -> DcaLoyaltyTiers.TIER1.titleRes
        DcaLoyaltyTiers.TIER2.code -> DcaLoyaltyTiers.TIER2.titleRes
        DcaLoyaltyTiers.TIER3.code -> DcaLoyaltyTiers.TIER3.titleRes
        DcaLoyaltyTiers.TIER4.code -> DcaLoyaltyTiers.TIER4.titleRes
        DcaLoyaltyTiers.TIER5.code -> DcaLoyaltyTiers.TIER5.titleRes
        else -> DcaLoyaltyTiers.TIER1.titleRes
    }
}
