/*
 * Hosts a BranchFragment built from the deliver-type and with-schedule-later intent extras, both
 * null when the intent has no extras.
 */
package com.ralralor.dca.sdk.feature.account.branch

import app.base.AppActivity as BaseActivity

class BranchActivity : BaseActivity() {
  override fun createFragment(): BranchFragment =
      BranchFragment.newInstance(intent.extras?.getString("deliver-type"), intent.extras?.getBoolean(
          "with-schedule-later"
      ))
}
