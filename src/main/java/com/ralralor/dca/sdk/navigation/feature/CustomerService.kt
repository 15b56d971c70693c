/*
 * Resolves the customer service activity by class name. buildIntent adds a phone number and a web
 * address as nullable extras.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import app.navigation2.resolveIntent

/**
 * @see com.ralralor.dca.sdk.feature.account.dorriRa.customerService.CustomerServiceActivity
 */
object CustomerService {
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.dorriRa.customerService.CustomerServiceActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.dorriRa.customerService.CustomerServiceActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  private val paths: Array<String> = arrayOf(
    "customer_service"
  )

  /**
   * Both extras are stored even when null. The whole call returns null only if resolveIntent does.
   */
  fun buildIntent(phoneNumber: String?, webUrl: String?): Intent? {
    val intent: Intent? = intent
    intent?.putExtra("phone_number", phoneNumber)
    intent?.putExtra("web_url", webUrl)
    return intent
  }
}
