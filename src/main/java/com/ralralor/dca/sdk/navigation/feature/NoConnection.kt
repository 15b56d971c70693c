/*
 * Declares the "no-connection" deep-link path for the no-connection screen and resolves its launch
 * intent from the activity class name. NoConnectionRoute carries no data and, unlike MyCardsRoute
 * and MyAddressesRoute, passes no priorityAuth argument.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object NoConnection {
    val activityClassName = "com.ralralor.dca.sdk.feature.account.connection.NoConnectionActivity"

    val paths = arrayOf("no-connection")

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    class NoConnectionRoute : DeepLinkTarget(paths) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1) // Marker value; this route has no state to write
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NoConnectionRoute> = object : Parcelable.Creator<NoConnectionRoute> {
                // Consumes the one int that writeToParcel wrote and discards its value, which
                // keeps writes and reads the same length.
                override fun createFromParcel(source: Parcel) = NoConnectionRoute().apply { source.readInt() }

                override fun newArray(size: Int) = arrayOfNulls<NoConnectionRoute?>(size)
            }
        }
    }
}
