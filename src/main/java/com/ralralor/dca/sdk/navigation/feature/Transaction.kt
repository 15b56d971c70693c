/*
 * Points the "loyalty/transaction-history" deep-link path at the transaction activity.
 * TransactionAction holds no data, passes priorityAuth = true to DeepLinkTarget, and parcels as a
 * single placeholder int.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object Transaction {

    private val activityName =
        "com.ralralor.dca.sdk.feature.account.transaction.TransactionActivity"
    private val paths = arrayOf("loyalty/transaction-history")

    fun getPaths() = paths

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName

    class TransactionAction :
        DeepLinkTarget(getPaths(), priorityAuth = true) {

        companion object CREATOR : Parcelable.Creator<TransactionAction> {
            override fun createFromParcel(parcel: Parcel): TransactionAction {
                // This read must match writeToParcel's single int so the parcel stays aligned.
                parcel.readInt() // no extra
                return TransactionAction()
            }

            override fun newArray(size: Int): Array<TransactionAction?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // need to have something in the parcel
        }
    }
}
