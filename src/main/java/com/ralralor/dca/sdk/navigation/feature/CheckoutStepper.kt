package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import app.navigation2.resolveIntent

/**
 * @see com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
 */
object CheckoutStepper {
  /**
   * Read on each access of the intent below, so no two accesses share the Intent, or any extras
   * put on it.
   */
  val activityClassName: String = "com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity"

  /**
   * Intent to start this activity, resolved anew on each access.
   * @see com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  private val paths: Array<String> = arrayOf(
    "checkout-stepper"
  )
}
