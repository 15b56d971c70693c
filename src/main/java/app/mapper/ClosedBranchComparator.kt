package app.mapper

import com.ralralor.dca.sdk.model.checkout.BranchItem

class ClosedBranchComparator : Comparator<BranchItem> {
    /**
     * Same string ordering as DistanceComparator: "10" precedes "9", null first.
     */
    override fun compare(o1: BranchItem, o2: BranchItem): Int {
        return compareValues(o1.distance, o2.distance)
    }
}
