/*
 * Declares the "settings/notifications" deep-link path for the notification preferences screen and
 * resolves its launch intent from the activity class name. NotificationPreferencesRoute holds no
 * data, passes priorityAuth = true to DeepLinkTarget, and writes one marker int to its Parcel.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object NotificationPreferences {
    val activityClassName = "com.ralralor.dca.sdk.feature.account.notification.NotificationPreferencesActivity"

    val paths = arrayOf("settings/notifications")

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    class NotificationPreferencesRoute : DeepLinkTarget(paths, priorityAuth = true) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1) // Marker value; this route has no state to write
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotificationPreferencesRoute> = object : Parcelable.Creator<NotificationPreferencesRoute> {
                // Reads the marker int and drops it, so this creator reads exactly one int, the
                // same as writeToParcel writes.
                override fun createFromParcel(source: Parcel) = NotificationPreferencesRoute().apply { source.readInt() }

                override fun newArray(size: Int) = arrayOfNulls<NotificationPreferencesRoute?>(size)
            }
        }
    }
}
