/*
 * Declares the "settings/my-addresses" deep-link path for the saved-addresses screen and resolves
 * its launch intent from the activity class name. MyAddressesRoute carries no data and passes
 * priorityAuth = true to DeepLinkTarget.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object MyAddresses {
    val activityClassName = "com.ralralor.dca.sdk.feature.account.address.list.MyAddressesActivity"

    val paths = arrayOf("settings/my-addresses")

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    class MyAddressesRoute : DeepLinkTarget(paths, priorityAuth = true) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1) // Marker value; this route has no state to write
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MyAddressesRoute> = object : Parcelable.Creator<MyAddressesRoute> {
                // The marker int is read and dropped so that this creator consumes exactly the one
                // int that writeToParcel wrote. Skipping the read would leave every later read
                // from the parcel one int off.
                override fun createFromParcel(source: Parcel) = MyAddressesRoute().apply { source.readInt() }

                override fun newArray(size: Int) = arrayOfNulls<MyAddressesRoute?>(size)
            }
        }
    }
}
