/*
 * Points the "track_order" deep-link path at the order tracking activity. TrackOrderAction carries
 * no order data and parcels as one placeholder int. Unlike several of its sibling actions, it
 * leaves priorityAuth at DeepLinkTarget's default.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object TrackOrder {

    private val activityName =
        "com.ralralor.dca.sdk.feature.account.orders.trackOrders.screen.TrackOrderActivity"
    private val paths = arrayOf("track_order")

    fun getPaths() = paths

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName

    class TrackOrderAction :
        DeepLinkTarget(getPaths()) {

        companion object CREATOR : Parcelable.Creator<TrackOrderAction> {
            override fun createFromParcel(parcel: Parcel): TrackOrderAction {
                // Consuming the placeholder int written by writeToParcel keeps the reads and
                // writes the same length.
                parcel.readInt() // no extra
                return TrackOrderAction()
            }

            override fun newArray(size: Int): Array<TrackOrderAction?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // need to have something in the parcel
        }
    }
}
