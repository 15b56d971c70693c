/*
 * Resolves the stepper activity by class name. buildIntent adds a delivery type extra to a newly
 * resolved Intent. No route class is declared here.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import app.navigation2.resolveIntent

/**
 * @see com.ralralor.dca.sdk.feature.account.stepper.BrandStepperActivity
 */
object BrandStepper {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.stepper.BrandStepperActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.stepper.BrandStepperActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  private val paths: Array<String> = arrayOf(
    "brand-stepper"
  )

  fun buildIntent(deliveryType: String?): Intent? {
    val intent: Intent? = intent
    // The key here is "delivery-type", while Branch uses "deliver-type". Each key must match
    // whatever its own activity reads.
    intent?.putExtra("delivery-type", deliveryType)
    return intent
  }
}
