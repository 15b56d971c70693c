/*
 * Opens the CMS content activity from any of six path strings. buildIntent passes a nullable
 * identifier as an extra. CmsRoute carries the same identifier through a Parcel. All six paths
 * build the same route type, and no shown code sets the identifier from the path.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

/**
 * @see com.ralralor.dca.sdk.feature.account.cms.CmsActivity
 */
object Cms {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.cms.CmsActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.cms.CmsActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  /**
   * The more specific "about-app/..." entries are listed before the bare "about-app" and "cms".
   * How DeepLinkTarget matches them is decided in that class.
   */
  val paths: Array<String> = arrayOf(
    "about-app/about-us",
    "about-app/terms-of-use",
    "about-app/privacy-policy",
    "about-app/faq",
    "cms",
    "about-app"
  )

  /**
   * Puts the identifier under "identifier" on a newly resolved Intent. It does nothing when
   * resolution gives null.
   */
  fun buildIntent(identifier: String?): Intent? {
    val intent: Intent? = intent
    intent?.putExtra("identifier", identifier)
    return intent
  }

  class CmsRoute(
    val identifier: String?
  ) : DeepLinkTarget(paths) {
    override fun writeToParcel(out: Parcel, flags: Int) {
      // One nullable string is the whole parcel. A null identifier is written and read back as
      // null.
      out.writeString(identifier)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<CmsRoute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CmsRoute> {
      override fun createFromParcel(parcel: Parcel): CmsRoute {
        val identifier = parcel.readString()
        return CmsRoute(
            identifier = identifier
          )
      }

      override fun newArray(size: Int): Array<CmsRoute?> = arrayOfNulls(size)
    }
  }
}
