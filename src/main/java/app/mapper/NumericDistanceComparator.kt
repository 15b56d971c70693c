/*
 * Orders branches by distance parsed as a number, counting missing or non-numeric distances as
 * zero, so they sort alongside true zeros.
 */
package app.mapper

import app.ui.ext.orZero
import com.ralralor.dca.sdk.model.checkout.BranchItem

class NumericDistanceComparator : Comparator<BranchItem> {
    override fun compare(o1:BranchItem, o2: BranchItem): Int {
        val parsedDistance1 = o1.distance?.toDoubleOrNull().orZero()
        val parsedDistance2 = o2.distance?.toDoubleOrNull().orZero()
        return compareValues(parsedDistance1, parsedDistance2)
    }
}
