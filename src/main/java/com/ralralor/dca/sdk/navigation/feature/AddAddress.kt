/*
 * Links the "add-address" path to an activity by class name. intent resolves that name on each
 * read. AddAddressRoute is a deep-link target with no data that Android can parcel and rebuild.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

/**
 * @see com.ralralor.dca.sdk.feature.account.address.add.AddAddressActivity
 */
object AddAddress {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.address.add.AddAddressActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.address.add.AddAddressActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  val paths: Array<String> = arrayOf(
    "add-address"
  )

  /**
   * Unlike AccountInfoRoute, this passes only the paths to DeepLinkTarget.
   */
  class AddAddressRoute : DeepLinkTarget(paths) {
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(1)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<AddAddressRoute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AddAddressRoute> {
      override fun createFromParcel(parcel: Parcel): AddAddressRoute {
        @Suppress("UNUSED_VARIABLE")
        val ignored = parcel.readInt()
        return AddAddressRoute()
      }

      override fun newArray(size: Int): Array<AddAddressRoute?> = arrayOfNulls(size)
    }
  }
}
