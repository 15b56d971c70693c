/*
 * Opens the phone-number change screen in one of two ways. buildIntent sets a "phone_number" extra
 * directly. ChangeMobilePhoneNumberRoute carries the same number through a Parcel for deep-link
 * navigation. Both paths carry one nullable string, and the route stores it as a single parcel
 * string.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

/**
 * @see com.ralralor.dca.sdk.feature.account.changePhoneNumber.ChangePhoneNumberActivity
 */
object ChangeMobilePhoneNumber {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.changePhoneNumber.ChangePhoneNumberActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.changePhoneNumber.ChangePhoneNumberActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  val paths: Array<String> = arrayOf(
    "change-phone-number"
  )

  /**
   * Returns null with no extra when resolveIntent gives null. A null phoneNumber is still stored
   * under the key.
   */
  fun buildIntent(phoneNumber: String?): Intent? {
    val intent: Intent? = intent
    intent?.putExtra("phone_number", phoneNumber)
    return intent
  }

  class ChangeMobilePhoneNumberRoute(
    val phoneNumber: String?
  ) : DeepLinkTarget(paths) {
    override fun writeToParcel(out: Parcel, flags: Int) {
      // Parcel.writeString accepts null, and readString in the creator returns it as null, so an
      // absent number survives the round trip.
      out.writeString(phoneNumber)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ChangeMobilePhoneNumberRoute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ChangeMobilePhoneNumberRoute> {
      override fun createFromParcel(parcel: Parcel): ChangeMobilePhoneNumberRoute {
        val phoneNumber = parcel.readString()
        // The route is rebuilt from the one string written above, so writer and reader must stay
        // field-for-field in the same order.
        return ChangeMobilePhoneNumberRoute(
            phoneNumber = phoneNumber
          )
      }

      override fun newArray(size: Int): Array<ChangeMobilePhoneNumberRoute?> =
          arrayOfNulls(size)
    }
  }
}
