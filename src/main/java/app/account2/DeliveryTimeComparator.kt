/*
 * Sorts branch items by the minDeliveryTime of their selected delivery zone, ascending. A missing
 * zone or time counts as null, and compareValues sorts null first.
 */
package app.account2

import com.ralralor.dca.sdk.model.checkout.BranchItem

class DeliveryTimeComparator : Comparator<BranchItem> {
    override fun compare(branchItem1: BranchItem, branchItem2: BranchItem): Int {
        val deliveryTime1 = branchItem1.selectedDeliveryZone?.minDeliveryTime
        val deliveryTime2 = branchItem2.selectedDeliveryZone?.minDeliveryTime
        return compareValues(deliveryTime1, deliveryTime2)
    }
}
