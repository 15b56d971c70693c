package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

/**
 * @see com.ralralor.dca.sdk.feature.account.como.loyaltyPoints.ComoLoyaltyPointsActivity
 */
object ComoLoyaltyPoints {
  /**
   * Read on each access of the intent below, so no two accesses share the Intent, or any extras
   * put on it.
   */
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.como.loyaltyPoints.ComoLoyaltyPointsActivity"

  /**
   * Intent to start this activity, resolved anew on each access.
   * @see com.ralralor.dca.sdk.feature.account.como.loyaltyPoints.ComoLoyaltyPointsActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  val paths: Array<String> = arrayOf(
    "loyalty"
  )

  /**
   * Passes true as DeepLinkTarget's second argument, like AccountInfoRoute.
   */
  class ComoLoyaltyPointsRoute :
      DeepLinkTarget(
        paths,
        true,
      ) {
    // Placeholder int; createFromParcel reads exactly one int so reads stay aligned.
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(1)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ComoLoyaltyPointsRoute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ComoLoyaltyPointsRoute> {
      override fun createFromParcel(parcel: Parcel): ComoLoyaltyPointsRoute {
        @Suppress("UNUSED_VARIABLE")
        val ignored = parcel.readInt()
        return ComoLoyaltyPointsRoute()
      }

      override fun newArray(size: Int): Array<ComoLoyaltyPointsRoute?> = arrayOfNulls(size)
    }
  }
}
