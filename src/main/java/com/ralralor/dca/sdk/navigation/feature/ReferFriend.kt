/*
 * Ties the "refer-a-friend" deep-link path to its activity and resolves an intent for it.
 * ReferFriendAction holds no data, passes priorityAuth = true to DeepLinkTarget, and its parcel
 * form is one placeholder int.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object ReferFriend {

    private val activityName =
        "com.ralralor.dca.sdk.feature.account.referFriend.ReferFriendActivity"
    private val paths = arrayOf("refer-a-friend")

    fun getPaths() = paths

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName

    class ReferFriendAction :
        DeepLinkTarget(getPaths(), priorityAuth = true) {

        companion object CREATOR : Parcelable.Creator<ReferFriendAction> {
            override fun createFromParcel(parcel: Parcel): ReferFriendAction {
                // Reading the int keeps this in step with writeToParcel, which always writes
                // exactly one int.
                parcel.readInt() // no extra
                return ReferFriendAction()
            }

            override fun newArray(size: Int): Array<ReferFriendAction?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // need to have something in the parcel
        }
    }
}
