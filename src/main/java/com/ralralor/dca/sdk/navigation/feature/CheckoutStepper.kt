package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import app.navigation2.resolveIntent

/**
 * @see com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
 */
object CheckoutStepper {
  /**
   * Used once at initialization; the intent below is shared by every access, along with any extras
   * put on it.
   */
  val activityClassName: String = "com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity"

  /**
   * Intent to start this activity, resolved once when this object is initialized.
   * @see com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
   */
  val intent: Intent? = resolveIntent(activityClassName)

  private val paths: Array<String> = arrayOf(
    "checkout-stepper"
  )
}
