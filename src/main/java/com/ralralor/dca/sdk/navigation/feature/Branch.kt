/*
 * Opens a branch activity. Options reach it either as Intent extras from buildIntent or inside a
 * parcelable BranchRoute. The route stores only deliveryType and withScheduleLater, not the
 * brand-stepper flag.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

/**
 * @see com.ralralor.dca.sdk.feature.account.branch.BranchActivity
 */
object Branch {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.branch.BranchActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.branch.BranchActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  val paths: Array<String> = arrayOf(
    "branchInfo"
  )

  /**
   * Each call resolves a new Intent through the intent getter and adds three extras under fixed
   * keys. It returns null when resolution gives null.
   */
  fun buildIntent(
    deliveryType: String?,
    withScheduleLater: Boolean?,
    isBrandStepper: Boolean = false
  ): Intent? {
    val intent: Intent? = intent
    // Safe calls make every putExtra a no-op on a null Intent, so no extras are lost silently on a
    // non-null one.
    intent?.putExtra("with-schedule-later", withScheduleLater)
    intent?.putExtra("deliver-type", deliveryType)
    intent?.putExtra("is-brand-stepper", isBrandStepper)
    return intent
  }

  class BranchRoute(
    val deliveryType: String?,
    val withScheduleLater: Boolean?
  ) : DeepLinkTarget(paths) {
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(deliveryType)
      // A nullable Boolean takes two ints: a presence flag, then the value. For example, false
      // writes 1, 0 and null writes just 0.
      if (withScheduleLater != null) {
        out.writeInt(1)
        out.writeInt(
            if (withScheduleLater) 1 else 0
        )

      } else {
        out.writeInt(0)
      }

    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<BranchRoute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<BranchRoute> {
      override fun createFromParcel(parcel: Parcel): BranchRoute {
        val deliveryType = parcel.readString()
        // This must read in the same order as the writes. A flag of 1 followed by 0 gives false,
        // and a flag of 0 gives null without reading a second int.
        val withScheduleLater = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
          } else {
            null
          }
        return BranchRoute(
            deliveryType = deliveryType,
            withScheduleLater = withScheduleLater
          )
      }

      override fun newArray(size: Int): Array<BranchRoute?> = arrayOfNulls(size)
    }
  }
}
