/*
 * Declares the "register" deep-link target, whose RegisterAction carries five nullable strings
 * with social sign-up details. Unlike the neighbouring objects it has no intent builder, and the
 * action only moves through Parcels.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.os.Parcel
import android.os.Parcelable
import nav.deeplink.DeepLinkTarget

object Register {

    private val activityName = "com.ralralor.dca.sdk.feature.account.register.RegisterActivity"
    private val paths = arrayOf("register")

    fun getPaths() = paths

    class RegisterAction(
        private val socialType: String?,
        private val accountId: String?,
        private val firstName: String?,
        private val lastName: String?,
        private val email: String?
    ) : DeepLinkTarget(getPaths()) {

        companion object CREATOR : Parcelable.Creator<RegisterAction> {
            /**
             * Fields are read in the exact order writeToParcel writes them, and a null string
             * written there comes back as null. Reordering or adding a field means changing both
             * methods together.
             */
            override fun createFromParcel(parcel: Parcel): RegisterAction = RegisterAction(
                socialType = parcel.readString(),
                accountId = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                email = parcel.readString()
            )

            override fun newArray(size: Int): Array<RegisterAction?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(socialType)
            out.writeString(accountId)
            out.writeString(firstName)
            out.writeString(lastName)
            out.writeString(email)
        }
    }
}
