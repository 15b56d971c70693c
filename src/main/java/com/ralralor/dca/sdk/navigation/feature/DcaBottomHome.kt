/*
 * Names the home fragment class and creates an instance through the imported newFragment on each
 * access.
 */
package com.ralralor.dca.sdk.navigation.feature

import androidx.fragment.app.Fragment
import app.navigation2.newFragment

/**
 * @see com.ralralor.dca.sdk.feature.account.home.HomeFragment
 */
object DcaBottomHome {
  val fragmentClassName: String = "com.ralralor.dca.sdk.feature.account.home.HomeFragment"

  /**
   * Creates a new Fragment instance.
   * @see com.ralralor.dca.sdk.feature.account.home.HomeFragment
   */
  val fragment: Fragment
    get() = newFragment(fragmentClassName)

  /**
   * Delegates to the fragment getter. Callers should not expect the same instance across calls.
   */
  fun newFragment(): Fragment = fragment

  private val paths: Array<String> = arrayOf(
    "dca-bottom-home"
  )
}
