/*
 * Maps four deep-link paths to the loyalty profile detail screen and builds its intent with an
 * optional "state" extra. ProfileDetailRoute passes priorityAuth = true to DeepLinkTarget and
 * carries only the state string, which is written to and read from the Parcel as one string.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object ProfileDetail {
    val activityClassName = "com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.LoyaltyProfileDetailActivity"

    /**
     * This whole array is passed to DeepLinkTarget by ProfileDetailRoute, so every entry here is a
     * path of that route.
     */
    val paths = arrayOf(
        "profile-detail",
        "settings/profile-info",
        "extra-profile-information",
        "settings/profile-info/extra-information",
    )

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    fun createIntentWithState(state: String?): Intent? =
        getIntent()?.also {
            it.putExtra("state", state)
        }

    class ProfileDetailRoute(val state: String?) : DeepLinkTarget(paths, priorityAuth = true) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(state)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProfileDetailRoute> = object : Parcelable.Creator<ProfileDetailRoute> {
                override fun createFromParcel(source: Parcel) = ProfileDetailRoute(source.readString())

                override fun newArray(size: Int) = arrayOfNulls<ProfileDetailRoute?>(size)
            }
        }
    }
}
