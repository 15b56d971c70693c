/*
 * Links the "change-password" path to its activity by class name. ChangePasswordRoute is a
 * parcelable deep-link target that carries no data.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

/**
 * @see com.ralralor.dca.sdk.feature.account.changePassword.ChangePasswordActivity
 */
object ChangePassword {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.changePassword.ChangePasswordActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.changePassword.ChangePasswordActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  val paths: Array<String> = arrayOf(
    "change-password"
  )

  class ChangePasswordRoute : DeepLinkTarget(paths) {
    override fun writeToParcel(out: Parcel, flags: Int) {
      // Fixed placeholder with no meaning. createFromParcel reads one int and ignores it, so both
      // sides consume the same bytes.
      out.writeInt(1)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ChangePasswordRoute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ChangePasswordRoute> {
      override fun createFromParcel(parcel: Parcel): ChangePasswordRoute {
        @Suppress("UNUSED_VARIABLE")
        val ignored = parcel.readInt()
        // A fresh route is returned every time, because no state came through the Parcel.
        return ChangePasswordRoute()
      }

      override fun newArray(size: Int): Array<ChangePasswordRoute?> = arrayOfNulls(size)
    }
  }
}
