/*
 * Resolves a nullable Intent for a fixed class name and defines a deep-link target bound to the
 * single path forgot-password. The target carries no state and is parcelled as one int. Reader and
 * writer therefore agree only on that one value.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import nav.deeplink.DeepLinkTarget

object ForgotPassword {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.account.forgotPassword.ForgotPasswordActivity"
    val paths: Array<String> = arrayOf("forgot-password")

    fun createIntent(): Intent? {
        return app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.ForgotPassword.activityClassName)
    }

    class ForgotPasswordAction : DeepLinkTarget(ForgotPassword.paths) {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<ForgotPasswordAction> {
                override fun createFromParcel(source: Parcel): ForgotPasswordAction {
                    // marker written for a parcel without fields
                    source.readInt()
                    return ForgotPasswordAction()
                }

                override fun newArray(size: Int): Array<ForgotPasswordAction?> =
                    arrayOfNulls(size)
            }
        }

        /**
         * Writes the lone marker int that createFromParcel skips. Writing nothing or a second
         * value would misalign the reader and anything parcelled after this object.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(1)
        }
    }
}
