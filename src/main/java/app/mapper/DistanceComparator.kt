package app.mapper

import com.ralralor.dca.sdk.model.checkout.BranchItem

class DistanceComparator : Comparator<BranchItem> {
    /**
     * Compares raw distance strings, so "10" sorts before "9" and null sorts first.
     */
    override fun compare(o1: BranchItem, o2: BranchItem): Int {
        return compareValues(o1.distance, o2.distance)
    }
}
