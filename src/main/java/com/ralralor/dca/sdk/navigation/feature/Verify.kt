/*
 * Builds intents that open the verify activity and defines Params, a deep-link target carried
 * through a Parcel. createIntent adds the OTP-related extras to the intent from resolveIntent.
 * Params writes its fields in a fixed order, and ParamsCreator reads them back in that same order,
 * passing routes up to DeepLinkTarget.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.os.Parcel
import android.os.Parcelable
import app.delivery.UserEntity
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object Verify {

    val routes = arrayOf("verify")

    val activityName = "com.ralralor.dca.sdk.feature.account.verify.VerifyActivity"
    /**
     * The safe call adds the extras only when resolveIntent yields an intent; otherwise the whole
     * call returns null.
     */
    fun createIntent(
        action: DeepLinkTarget?,
        newPhone: String?,
        orderId: String?,
        otpExpiryTime: Int?,
        logId: String?,
        method: String?,
        userEntity: UserEntity?
    ) = createBaseIntent()?.apply {
        putExtra("action", action)
        putExtra("new-phone", newPhone)
        putExtra("order-id", orderId)
        putExtra("expiry_time", otpExpiryTime)
        putExtra("otp-log-id", logId)
        putExtra("method", method)
        putExtra("user-entity", userEntity)
    }

    fun createBaseIntent() = resolveIntent(activityName)

    class Params(
        private val phone: String,
        val newPhone: String?,
        val orderId: String?,
        private val isRegistered: Boolean?,
        val otpExpiryTime: Int?,
        val logId: String?,
        val method: String?
    ) : DeepLinkTarget(routes) {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(phone)
            out.writeString(newPhone)
            out.writeString(orderId)
            // A nullable Boolean goes in as a presence flag and then the value, so null is the
            // single int 0 and false is 1 then 0.
            if (isRegistered == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isRegistered) 1 else 0)
            }
            // Uses the same flag scheme: an expiry of 60 is written as 1 then 60, and null as just
            // 0.
            if (otpExpiryTime == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(otpExpiryTime)
            }
            out.writeString(logId)
            out.writeString(method)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Params> = ParamsCreator()
        }

        class ParamsCreator : Parcelable.Creator<Params> {
            /**
             * Reads must mirror writeToParcel's order exactly; the !! on phone throws if the
             * parcel holds null there.
             */
            override fun createFromParcel(parcel: Parcel) = Params(
                phone = parcel.readString()!!,
                newPhone = parcel.readString(),
                orderId = parcel.readString(),
                isRegistered = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                otpExpiryTime = if (parcel.readInt() == 0) null else parcel.readInt(),
                logId = parcel.readString(),
                method = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Params>(size)
        }

    }

}
