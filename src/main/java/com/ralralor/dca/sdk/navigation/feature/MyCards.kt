/*
 * Declares the "settings/my-cards" deep-link path for the saved-cards screen and resolves its
 * launch intent from the activity class name. MyCardsRoute carries no data and passes priorityAuth
 * = true to DeepLinkTarget.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object MyCards {
    val activityClassName = "com.ralralor.dca.sdk.feature.account.cards.SavedCardsActivity"

    val paths = arrayOf("settings/my-cards")

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    class MyCardsRoute : DeepLinkTarget(paths, priorityAuth = true) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1) // Marker value; this route has no state to write
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MyCardsRoute> = object : Parcelable.Creator<MyCardsRoute> {
                // Reads back the single marker int so that the parcel position matches what
                // writeToParcel advanced. The value itself is ignored.
                override fun createFromParcel(source: Parcel) = MyCardsRoute().apply { source.readInt() }

                override fun newArray(size: Int) = arrayOfNulls<MyCardsRoute?>(size)
            }
        }
    }
}
