/*
 * Names the account fragment class. Each read of fragment, and each newFragment() call, creates an
 * instance through app.navigation2's newFragment.
 */
package com.ralralor.dca.sdk.navigation.feature

import androidx.fragment.app.Fragment
import app.navigation2.newFragment

/**
 * @see com.ralralor.dca.sdk.feature.account.account.settings.screen.AccountFragment
 */
object DcaBottomAccount {
  val fragmentClassName: String = "com.ralralor.dca.sdk.feature.account.account.settings.screen.AccountFragment"

  /**
   * Creates a new Fragment instance.
   * @see com.ralralor.dca.sdk.feature.account.account.settings.screen.AccountFragment
   */
  val fragment: Fragment
    get() = newFragment(fragmentClassName)

  /**
   * The getter's one-argument call reaches the imported function, because this member takes no
   * arguments.
   */
  fun newFragment(): Fragment = fragment

  private val paths: Array<String> = arrayOf(
    "dca-bottom-account"
  )
}
