/*
 * Points the "tier-benefits" deep-link path at the tiers activity. TiersAction carries no data,
 * passes priorityAuth = true to DeepLinkTarget, and parcels as one placeholder int.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object Tiers {

    private val activityName = "com.ralralor.dca.sdk.feature.account.tiers.TiersActivity"
    private val paths = arrayOf("tier-benefits")

    fun getPaths() = paths

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName

    class TiersAction : DeepLinkTarget(getPaths(), priorityAuth = true) {

        companion object CREATOR : Parcelable.Creator<TiersAction> {
            override fun createFromParcel(parcel: Parcel): TiersAction {
                // This read consumes the int that writeToParcel writes, which keeps the parcel
                // position aligned for anything read after this action.
                parcel.readInt() // no extra
                return TiersAction()
            }

            override fun newArray(size: Int): Array<TiersAction?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // need to have something in the parcel
        }
    }
}
