/*
 * Opens the checkout address screen and carries another DeepLinkTarget as its action. buildIntent
 * puts that action into the Intent under "checkout_address". CheckoutAddressRoute nests it in its
 * own parcel through writeParcelable and readParcelable, so the inner target's own CREATOR handles
 * its fields.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.resolveIntent
import nav.deeplink.DeepLinkTarget

/**
 * @see com.ralralor.dca.sdk.feature.checkout.address.CheckoutAddressActivity
 */
object CheckoutAddress {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.checkout.address.CheckoutAddressActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.checkout.address.CheckoutAddressActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  val paths: Array<String> = arrayOf(
    "checkout_address"
  )

  /**
   * action may be null here, unlike in the route. The extra is then stored as null.
   */
  fun buildIntent(action: DeepLinkTarget?): Intent? {
    val intent: Intent? = intent
    intent?.putExtra("checkout_address", action)
    return intent
  }

  class CheckoutAddressRoute(
    val action: DeepLinkTarget
  ) : DeepLinkTarget(paths) {
    override fun writeToParcel(out: Parcel, flags: Int) {
      // Writes the nested target's class name and contents, so the reader can pick the right
      // CREATOR.
      out.writeParcelable(action, flags)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<CheckoutAddressRoute> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CheckoutAddressRoute> {
      override fun createFromParcel(parcel: Parcel): CheckoutAddressRoute {
        // The class loader lets the nested target's class be found. The !! throws if the parcel
        // holds a null action, matching the route's non-null field.
        val action = parcel.readParcelable<DeepLinkTarget>(CheckoutAddressRoute::class.java.classLoader)!!
        return CheckoutAddressRoute(
            action = action
          )
      }

      override fun newArray(size: Int): Array<CheckoutAddressRoute?> = arrayOfNulls(size)
    }
  }
}
