/*
 * Resolves a nullable Intent for a fixed class name and defines a field-less deep-link target on
 * the settings/favorites path. That target passes true as a second argument to DeepLinkTarget. Its
 * parcel holds only one marker int.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import nav.deeplink.DeepLinkTarget

object Favorite {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.account.favorite.FavoriteActivity"
    val paths: Array<String> = arrayOf("settings/favorites")

    fun createIntent(): Intent? {
        return app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.Favorite.activityClassName)
    }

    class FavoriteAction : DeepLinkTarget(Favorite.paths, true) {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<FavoriteAction> {
                override fun createFromParcel(source: Parcel): FavoriteAction {
                    // marker written for a parcel without fields
                    source.readInt()
                    return FavoriteAction()
                }

                override fun newArray(size: Int): Array<FavoriteAction?> = arrayOfNulls(size)
            }
        }

        /**
         * The single int written here is what createFromParcel reads and discards. Both sides must
         * change together, or any data after this object in the same parcel would be read four
         * bytes off.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(1)
        }
    }
}
