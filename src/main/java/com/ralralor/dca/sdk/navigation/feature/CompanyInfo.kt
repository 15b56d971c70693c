package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import app.navigation2.resolveIntent

/**
 * @see com.ralralor.dca.sdk.feature.account.company.CompanyInfoActivity
 */
object CompanyInfo {
  /**
   * Passed to resolveIntent on every access of intent; a plain string the compiler cannot check.
   */
  val activityClassName: String = "com.ralralor.dca.sdk.feature.account.company.CompanyInfoActivity"

  /**
   * Creates a new Intent to start this activity.
   * @see com.ralralor.dca.sdk.feature.account.company.CompanyInfoActivity
   */
  val intent: Intent?
    get() = resolveIntent(activityClassName)

  private val paths: Array<String> = arrayOf(
    "company-info"
  )
}
