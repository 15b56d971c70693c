/*
 * Links the "branch-map" path to a map activity by class name and provides BranchMapRoute, a
 * deep-link target with no data.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

/**
 * @see com.ralralor.dca.sdk.feature.account.branch.map.BranchMapActivity
 */
object BranchMap {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.branch.map.BranchMapActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.branch.map.BranchMapActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  /**
   * Private to the object. The nested route can still pass it to DeepLinkTarget because nested
   * classes see their outer object's private members.
   */
  private val paths: Array<String> = arrayOf(
    "branch-map"
  )

  class BranchMapRoute : DeepLinkTarget(BranchMap.paths) {
    override fun writeToParcel(out: Parcel, flags: Int) {
      // A fixed placeholder that createFromParcel reads and ignores, so the parcel layout matches
      // on both sides.
      out.writeInt(1)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<BranchMapRoute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<BranchMapRoute> {
      override fun createFromParcel(parcel: Parcel): BranchMapRoute {
        @Suppress("UNUSED_VARIABLE")
        val ignored = parcel.readInt()
        return BranchMapRoute()
      }

      override fun newArray(size: Int): Array<BranchMapRoute?> = arrayOfNulls(size)
    }
  }
}
