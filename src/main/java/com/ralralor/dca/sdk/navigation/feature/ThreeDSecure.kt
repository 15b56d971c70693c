/*
 * Covers the 3-D Secure step of checkout, registered under the "checkout" deep-link path.
 * buildIntent packs the order id, redirect URL, payment type and two nullable flags into extras.
 * ThreeDSecureAction parcels an order id, redirect URL, success and failure URLs and payment type.
 * Of these, orderId and redirectUrl are public properties and the rest are private.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object ThreeDSecure {

    private val activityName =
        "com.ralralor.dca.sdk.feature.checkout.checkout.threeDSecure.ThreeDSecureActivity"
    private val paths = arrayOf("checkout")

    fun getPaths() = paths

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName

    fun buildIntent(
        orderId: String?, redirectUrl: String?, paymentType: String?,
        saveCard: Boolean?, isSuccess: Boolean?,
    ): Intent? {
        return getIntent()?.apply {
            putExtra("order_id", orderId)
            putExtra("redirect_url", redirectUrl)
            putExtra("payment_type", paymentType)
            // saveCard and isSuccess are nullable Booleans, so putExtra resolves to its
            // Serializable overload. The activity must read them as Serializable extras rather
            // than with getBooleanExtra.
            putExtra("save_card", saveCard)
            putExtra("is_success", isSuccess)
        }
    }

    class ThreeDSecureAction(
        val orderId: String?,
        val redirectUrl: String?,
        private val successUrl: String?,
        private val failureUrl: String?,
        private val paymentType: String?,
    ) : DeepLinkTarget(getPaths()) {

        companion object CREATOR : Parcelable.Creator<ThreeDSecureAction> {
            /**
             * Five strings are read back in the order writeToParcel writes them.
             */
            override fun createFromParcel(parcel: Parcel) = ThreeDSecureAction(
                orderId = parcel.readString(),
                redirectUrl = parcel.readString(),
                successUrl = parcel.readString(),
                failureUrl = parcel.readString(),
                paymentType = parcel.readString(),
            )

            override fun newArray(size: Int): Array<ThreeDSecureAction?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(orderId)
            out.writeString(redirectUrl)
            out.writeString(successUrl)
            out.writeString(failureUrl)
            out.writeString(paymentType)
        }
    }
}
