/*
 * Sorts tiers by order, highest first; tiers with a null order come last.
 */
package app.mapper

import com.ralralor.dca.core.model.loyalty.EarnBurnTier

class EarnBurnTierOrderComparator : Comparator<EarnBurnTier> {
    override fun compare(o1: EarnBurnTier, o2: EarnBurnTier): Int {
        return compareValues(o2.order, o1.order)
    }
}
