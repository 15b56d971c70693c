/*
 * Maps the "re-order" deep-link path to the re-order activity and builds its launch intent with
 * the item id and branch id as string extras. ReOrderAction carries only the item id through a
 * Parcel, writing and reading that one string.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object ReOrder {

    private val activityName =
        "com.ralralor.dca.sdk.feature.account.orders.reOrder.ReOrderActivity"
    private val paths = arrayOf("re-order")

    fun getPaths() = paths

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName

    fun buildIntent(reOderItemId: String?, branchId: String?): Intent? {
        // When getIntent returns null, the safe call skips apply and this method returns null with
        // no extras set, so callers must handle a missing intent.
        return getIntent()?.apply {
            putExtra("re_order_item_id", reOderItemId)
            putExtra("re_order_branch_id", branchId)

        }
    }

    class ReOrderAction(private val reOrderItemId: String?) :
        DeepLinkTarget(getPaths()) {

        fun getReOrderItemId() = reOrderItemId

        companion object CREATOR : Parcelable.Creator<ReOrderAction> {
            override fun createFromParcel(parcel: Parcel) = ReOrderAction(
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ReOrderAction?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(reOrderItemId)
        }
    }
}
