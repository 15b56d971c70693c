/*
 * Routes the "reset-password" deep-link path to its activity and builds an intent with the phone,
 * OTP code and log id as string extras. ResetPasswordAction holds the same three values as
 * non-null strings and passes them through a Parcel in a fixed order.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object ResetPassword {

    private val activityName =
        "com.ralralor.dca.sdk.feature.account.resetPassword.ResetPasswordActivity"
    private val paths = arrayOf("reset-password")

    fun getPaths() = paths

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName

    fun buildIntent(phone: String?, otpCode: String?, logId: String?): Intent? {
        return getIntent()?.apply {
            putExtra("phone", phone)
            putExtra("otpCode", otpCode)
            putExtra("logId", logId)
        }
    }

    class ResetPasswordAction(
        private val phone: String,
        private val optCode: String,
        private val logId: String
    ) :
        DeepLinkTarget(getPaths()) {

        companion object CREATOR : Parcelable.Creator<ResetPasswordAction> {
            /**
             * The !! assertions hold because the constructor accepts only non-null strings, so
             * writeToParcel never writes null. A parcel written any other way would throw here.
             */
            override fun createFromParcel(parcel: Parcel) = ResetPasswordAction(
                phone = parcel.readString()!!,
                optCode = parcel.readString()!!,
                logId = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ResetPasswordAction?> = arrayOfNulls(size)
        }

        fun getPhone() = phone
        fun getOtpCode() = optCode
        fun getLogId() = logId

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(phone)
            out.writeString(optCode)
            out.writeString(logId)
        }
    }
}
