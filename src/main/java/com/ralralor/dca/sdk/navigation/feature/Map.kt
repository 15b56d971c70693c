/*
 * Builds the Intent for a fixed class name with eight extras describing how a map screen opens,
 * and defines MapAction, a deep-link target on the map path. MapAction nests a DeliveryLocation
 * and another DeepLinkTarget as Parcelables. It encodes its nullable openMode behind a presence
 * flag, so the writer and CREATOR must agree on both the field order and that flag.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.checkout5.DeliveryLocation
import app.checkout5.DeliveryType
import nav.deeplink.DeepLinkTarget

object Map {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.checkout.location.MapActivity"
    val paths: Array<String> = arrayOf("map")

    /**
     * withBranchCheck defaults to true and deliveryType to DeliveryType.DOOR_DELIVERY.code.
     * Nullable arguments are stored under their keys even when null, and nothing is added if
     * createIntent returns null.
     */
    fun newIntent(
        openMode: Int?,
        location: DeliveryLocation?,
        action: DeepLinkTarget?,
        listenerAction: String?,
        param: Parcelable?,
        isAbleNavigateBack: Boolean?,
        withBranchCheck: Boolean? = true,
        deliveryType: String = DeliveryType.DOOR_DELIVERY.code
    ): Intent? {
        return createIntent()?.apply {
            putExtra("open-mode", openMode)
            putExtra("location", location)
            putExtra("map-action", action)
            putExtra("map-home-listener-action", listenerAction)
            putExtra("map-home-listener-param", param)
            putExtra("map-is-able-navigate-back", isAbleNavigateBack)
            putExtra("branch_check", withBranchCheck)
            putExtra("map-type", deliveryType)
        }
    }

    fun createIntent(): Intent? {
        return app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.Map.activityClassName)
    }

    class MapAction(
        val openMode: Int?,
        val location: DeliveryLocation?,
        private val requestCode: Int,
        val action: DeepLinkTarget?
    ) : DeepLinkTarget(Map.paths) {

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // presence flag followed by the value
            if (openMode == null) {
                // For openMode = 3 the parcel starts 1, 3. For null it starts with just 0, so
                // location follows one int earlier.
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(openMode)
            }
            writeParcelable(location, flags)
            // requestCode is private and has no default. It sits between the two parcelables and
            // is read back at the same position.
            writeInt(requestCode)
            writeParcelable(action, flags)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<MapAction> {
                override fun createFromParcel(source: Parcel): MapAction = MapAction(
                    when (source.readInt()) {
                        // Any nonzero flag makes the reader take the next int as openMode,
                        // matching the writer's 1.
                        0 -> null
                        else -> source.readInt()
                    }, source.readParcelable<DeliveryLocation>(MapAction::class.java.classLoader),
                    source.readInt(),
                    source.readParcelable<DeepLinkTarget>(MapAction::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<MapAction?> = arrayOfNulls(size)
            }
        }
    }
}
