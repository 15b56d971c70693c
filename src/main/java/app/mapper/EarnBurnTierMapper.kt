/*
 * Turns a nullable list of loyalty tiers into UI tier rows. The list is first sorted with
 * EarnBurnTierOrderComparator, so the highest order comes first. Each tier then becomes one
 * TierItemEntity with a formatted points range. A null input gives an empty list.
 */
package app.mapper

import app.mapper.Mapper
import com.ralralor.dca.core.model.loyalty.EarnBurnTier
import account.tiers.ui.TierItemEntity
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import app.ui.ext.PriceFormatter
import app.ui.ext.isZeroOrNull as isUnset

class EarnBurnTierMapper : Mapper<List<EarnBurnTier>?, List<TierItemEntity>> {
    override fun apply(input: List<EarnBurnTier>?): List<TierItemEntity> {
        return input?.sortedWith(EarnBurnTierOrderComparator())?.map {
            // A tier whose maxRequired is unset (zero or null) is treated as having no upper
            // bound.
            val isOpenEnded = it.maxRequired.isUnset()
            TierItemEntity(
                id = PriceFormatter.doubleOrZero(it.id),
                tierName = it.name.orEmpty(),
                tierRequiredText = formatRange(
                    isOpenEnded = isOpenEnded,
                    minRequired = it.minRequired?.toInt(),
                    maxRequired = it.maxRequired?.toInt()
                ),
                tierIconName = it.tierImage.orEmpty(),
                benefitsList = it.benefits?.let { it1 -> it1.toImmutableList() } ?: persistentListOf()
            )
        } ?: listOf()
    }

    /**
     * For example, an open-ended tier with min 500 gives "+500", and a tier with min 100 and max
     * 499 gives "100 - 499".
     */
    private fun formatRange(isOpenEnded: Boolean, minRequired: Int?, maxRequired: Int?): String {
        return when (isOpenEnded) {
            true -> "+$minRequired"

            else -> "$minRequired - $maxRequired"
        }
    }
}
