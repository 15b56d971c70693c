/*
 * Opens country settings. buildIntent sets a should-pop-back flag on the Intent, while
 * CountrySettingsRoute carries no data. So a launch through the route has no such extra from this
 * code, and the activity sees whatever default it reads for a missing key.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

/**
 * @see com.ralralor.dca.sdk.feature.account.localization.country.CountrySettingsActivity
 */
object CountrySettings {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.localization.country.CountrySettingsActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.localization.country.CountrySettingsActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  val paths: Array<String> = arrayOf(
    "country-settings"
  )

  /**
   * shouldPopBack is a plain Boolean, so it is always stored as a primitive extra when the Intent
   * resolves.
   */
  fun buildIntent(shouldPopBack: Boolean): Intent? {
    val intent: Intent? = intent
    intent?.putExtra("should-pop-back", shouldPopBack)
    return intent
  }

  class CountrySettingsRoute : DeepLinkTarget(paths) {
    override fun writeToParcel(out: Parcel, flags: Int) {
      // Placeholder int. It is read back and ignored in createFromParcel, so reads and writes stay
      // in step.
      out.writeInt(1)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<CountrySettingsRoute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CountrySettingsRoute> {
      override fun createFromParcel(parcel: Parcel): CountrySettingsRoute {
        @Suppress("UNUSED_VARIABLE")
        val ignored = parcel.readInt()
        // Rebuilds an empty route. Any should-pop-back value from buildIntent is not part of the
        // parcel.
        return CountrySettingsRoute()
      }

      override fun newArray(size: Int): Array<CountrySettingsRoute?> = arrayOfNulls(size)
    }
  }
}
