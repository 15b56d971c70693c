/*
 * Declares the "qr" deep-link path for the QR page and resolves its launch intent from the
 * activity class name. QrRoute holds no data and writes a single int to its Parcel.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object Qr {
    val activityClassName = "com.ralralor.dca.sdk.feature.account.qr.QrPageActivity"

    val paths = arrayOf("qr")

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    class QrRoute : DeepLinkTarget(paths) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1) // Marker value; this route has no state to write
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QrRoute> = object : Parcelable.Creator<QrRoute> {
                // Reads and discards that int, so reading consumes exactly what writeToParcel
                // wrote.
                override fun createFromParcel(source: Parcel) = QrRoute().apply { source.readInt() }

                override fun newArray(size: Int) = arrayOfNulls<QrRoute?>(size)
            }
        }
    }
}
