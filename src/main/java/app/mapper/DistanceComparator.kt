package app.mapper

import com.ralralor.dca.sdk.model.checkout.BranchItem

class DistanceComparator : Comparator<BranchItem> {
    /**
     * Compares distances as numbers, so "9" sorts before "10"; a missing distance sorts first.
     */
    override fun compare(o1: BranchItem, o2: BranchItem): Int {
        return compareValues(o1.distance?.toDoubleOrNull(), o2.distance?.toDoubleOrNull())
    }
}
