/*
 * Builds the launch intent for the order detail screen and declares the "orderStatus" deep-link
 * route. createIntentWithOrder copies its arguments into named extras and stores
 * withTaskStackBuilder under "from_deeplink". OrderDetailRoute keeps only some of those fields. It
 * writes them to a Parcel in a fixed order, with a presence flag before each nullable Int or
 * Boolean, and CREATOR must read them back in that same order.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

object OrderDetail {
    val activityClassName = "com.ralralor.dca.sdk.feature.account.orders.detail.OrderDetailActivity"

    val paths = arrayOf("orderStatus")

    fun getIntent(): Intent? = resolveIntent(activityClassName)

    fun createIntentWithOrder(orderId: String?, openMode: Int?, isRegistered: Boolean?, phoneNumber: String?, firstName: String?, lastName: String?, mail: String?, withTaskStackBuilder: Boolean): Intent? =
        getIntent()?.also {
            it.putExtra("order_id", orderId)
            it.putExtra("open_mode", openMode)
            it.putExtra("is_registered", isRegistered)
            it.putExtra("phone_number", phoneNumber)
            it.putExtra("first_name", firstName)
            it.putExtra("last_name", lastName)
            it.putExtra("mail", mail)
            it.putExtra("from_deeplink", withTaskStackBuilder)
        }

    /**
     * orderId is non-null here. The firstName, lastName and mail values taken by
     * createIntentWithOrder have no field on this route.
     */
    class OrderDetailRoute(val orderId: String, val openMode: Int?, val isRegistered: Boolean?, val phoneNumber: String?, val withTaskStackBuilder: Boolean) : DeepLinkTarget(paths) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(orderId)
            // A nullable value is written as a flag followed by the value. For example, openMode 3
            // becomes the ints 1 and 3, while null becomes a single 0.
            openMode?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: run {
                dest.writeInt(0)
            }
            isRegistered?.let {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            } ?: run {
                dest.writeInt(0)
            }
            dest.writeString(phoneNumber)
            dest.writeInt(if (withTaskStackBuilder) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OrderDetailRoute> = object : Parcelable.Creator<OrderDetailRoute> {
                override fun createFromParcel(source: Parcel): OrderDetailRoute {
                    val orderId = source.readString()
                    val openModeRead = source.readInt()
                    // A flag of 0 means no value follows, so the second readInt happens only for a
                    // nonzero flag, mirroring writeToParcel.
                    val openMode = if (openModeRead == 0) null else source.readInt()
                    val isRegisteredRead = source.readInt()
                    val isRegistered = if (isRegisteredRead == 0) null else source.readInt() != 0
                    val phoneNumber = source.readString()
                    val withTaskStackBuilder = source.readInt() != 0
                    // The !! operator throws NullPointerException if the parcel carried a null
                    // order id.
                    return OrderDetailRoute(orderId!!, openMode, isRegistered, phoneNumber, withTaskStackBuilder)
                }

                override fun newArray(size: Int) = arrayOfNulls<OrderDetailRoute?>(size)
            }
        }
    }
}
