package app.mapper

import app.mapper.Mapper
import com.ralralor.dca.core.model.loyalty.EarnBurnTier
import account.tiers.ui.TierItemEntity
import app.benefits.BenefitsUtils
import app.ui.ext.PriceFormatter
import app.ui.ext.isUnset

class EarnBurnTierMapper : Mapper<List<EarnBurnTier>?, List<TierItemEntity>> {
    override fun apply(input: List<EarnBurnTier>?): List<TierItemEntity> {
        // Tiers come out highest order first, per the comparator; a null list yields an empty
        // list.
        return input?.sortedWith(EarnBurnTierOrderComparator())?.map {
            val isOpenEnded = it.maxRequired.isUnset()
            TierItemEntity(
                id = it.id.doubleOrZero(),
                name = it.name.orEmpty(),
                range = formatRange(
                    isOpenEnded = isOpenEnded,
                    minRequired = it.minRequired?.toInt(),
                    maxRequired = it.maxRequired?.toInt()
                ),
                logo = it.tierImage.orEmpty(),
                benefits = it.benefits?.let { it1 -> BenefitsUtils.fromIterable(it1) } ?: BenefitsUtils.empty()
            )
        } ?: listOf()
    }

    /**
     * Open-ended tiers render as "+500" for min 500, bounded ones as "100 - 499"; amounts are
     * truncated by toInt first.
     */
    private fun formatRange(isOpenEnded: Boolean, minRequired: Int?, maxRequired: Int?): String {
        return when (isOpenEnded) {
            true -> "+$minRequired"

            else -> "$minRequired - $maxRequired"
        }
    }
}
