/*
 * Names the offers fragment class. Each read of fragment, or call to newFragment(), asks the
 * imported newFragment for an instance.
 */
package com.ralralor.dca.sdk.navigation.feature

import androidx.fragment.app.Fragment
import app.navigation2.newFragment

/**
 * @see com.ralralor.dca.sdk.feature.account.offers.OffersFragment
 */
object DcaBottomOffers {
  val fragmentClassName: String = "com.ralralor.dca.sdk.feature.account.offers.OffersFragment"

  /**
   * Creates a new Fragment instance.
   * @see com.ralralor.dca.sdk.feature.account.offers.OffersFragment
   */
  val fragment: Fragment
    get() = newFragment(fragmentClassName)

  /**
   * Alias for the getter. The zero-argument signature keeps it distinct from the imported
   * one-argument newFragment.
   */
  fun newFragment(): Fragment = fragment

  private val paths: Array<String> = arrayOf(
    "dca-bottom-offers"
  )
}
