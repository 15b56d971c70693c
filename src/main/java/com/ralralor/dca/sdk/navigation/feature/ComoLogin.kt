/*
 * Resolves a login activity by class name. buildIntent attaches a phone number and an email,
 * either of which may be null.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import app.navigation2.resolveIntent

/**
 * @see com.ralralor.dca.sdk.feature.account.como.login.ComoLoginActivity
 */
object ComoLogin {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.como.login.ComoLoginActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.como.login.ComoLoginActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  private val paths: Array<String> = arrayOf(
    "como-login"
  )

  fun buildIntent(phone: String?, email: String?): Intent? {
    val intent: Intent? = intent
    // Uses the same "phone_number" key as ChangeMobilePhoneNumber and CustomerService, each for
    // its own activity.
    intent?.putExtra("phone_number", phone)
    intent?.putExtra("email", email)
    return intent
  }
}
