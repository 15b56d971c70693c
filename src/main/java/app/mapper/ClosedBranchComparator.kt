package app.mapper

import com.ralralor.dca.sdk.model.checkout.BranchItem

class ClosedBranchComparator : Comparator<BranchItem> {
    /**
     * Same numeric ordering as DistanceComparator: "9" precedes "10", a missing distance first.
     */
    override fun compare(o1: BranchItem, o2: BranchItem): Int {
        return compareValues(o1.distance?.toDoubleOrNull(), o2.distance?.toDoubleOrNull())
    }
}
