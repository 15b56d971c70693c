/*
 * Maps a single loyalty tier to a tiers-card item and returns null for null input. The badge is
 * chosen by matching the tier id against the DcaLoyaltyTiers codes, and the from-points amount is
 * passed through unchanged.
 */
package app.mapper

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.loyalty.DcaLoyaltyTiers
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyTier
import com.ralralor.dca.uipack.components.como.DcaComoTiersCardView
import app.resources2.BadgeResources

class LoyaltyTierCardMapper : Mapper<LoyaltyTier?, DcaComoTiersCardView.ItemEntity?> {

    override fun apply(input: LoyaltyTier?): DcaComoTiersCardView.ItemEntity? {
        val data = input ?: return null
        return DcaComoTiersCardView.ItemEntity(
            id = data.id,
            icon = when (data.id) {
                // Ids matching none of the four codes fall back to the first tier's badge.
                DcaLoyaltyTiers.TIER1.code -> BadgeResources.tier1Badge
                DcaLoyaltyTiers.TIER2.code -> BadgeResources.tier2Badge
                DcaLoyaltyTiers.TIER3.code -> BadgeResources.tier3Badge
                DcaLoyaltyTiers.TIER4.code -> BadgeResources.tier4Badge
                else -> BadgeResources.tier1Badge
            },
            point = data.fromPoints?.monetary?.amount
        )
    }
}
