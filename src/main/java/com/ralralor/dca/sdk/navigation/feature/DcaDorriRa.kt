/*
 * Names the loyalty fragment class. Each access goes through app.navigation2's newFragment to
 * create an instance.
 */
package com.ralralor.dca.sdk.navigation.feature

import androidx.fragment.app.Fragment
import app.navigation2.newFragment

/**
 * @see com.ralralor.dca.sdk.feature.account.dorriRa.DorriRaFragment
 */
object DcaDorriRa {
  val fragmentClassName: String = "com.ralralor.dca.sdk.feature.account.dorriRa.DorriRaFragment"

  /**
   * Creates a new Fragment instance.
   * @see com.ralralor.dca.sdk.feature.account.dorriRa.DorriRaFragment
   */
  val fragment: Fragment
    get() = newFragment(fragmentClassName)

  fun newFragment(): Fragment = fragment

  /**
   * This private path is "dca-account-loyalty", while the other bottom-tab objects use
   * "dca-bottom-..." names.
   */
  private val paths: Array<String> = arrayOf(
    "dca-account-loyalty"
  )
}
