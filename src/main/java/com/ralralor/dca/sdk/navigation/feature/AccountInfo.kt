/*
 * Links the "settings/account-info" deep-link path to an activity named by class. Reading intent
 * calls resolveIntent with that name each time. AccountInfoRoute is a parcelable deep-link target
 * with no data, built on the shared paths array and a true flag whose meaning lies in
 * DeepLinkTarget.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

/**
 * @see com.ralralor.dca.sdk.feature.account.account.info.AccountInfoActivity
 */
object AccountInfo {
  /**
   * resolveIntent receives only this string, so the Intent depends on it alone.
   */
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.account.info.AccountInfoActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.account.info.AccountInfoActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  val paths: Array<String> = arrayOf(
    "settings/account-info"
  )

  class AccountInfoRoute : DeepLinkTarget(paths, true) {
    override fun writeToParcel(out: Parcel, flags: Int) {
      // The route has no fields, so it writes a fixed 1. createFromParcel reads exactly one int
      // back, so writer and reader stay the same length.
      out.writeInt(1)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<AccountInfoRoute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AccountInfoRoute> {
      override fun createFromParcel(parcel: Parcel): AccountInfoRoute {
        @Suppress("UNUSED_VARIABLE")
        val ignored = parcel.readInt()
        return AccountInfoRoute()
      }

      override fun newArray(size: Int): Array<AccountInfoRoute?> = arrayOfNulls(size)
    }
  }
}
