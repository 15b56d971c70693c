/*
 * Names the cart fragment class. A new instance comes from the imported newFragment on every read
 * of fragment or call to newFragment().
 */
package com.ralralor.dca.sdk.navigation.feature

import androidx.fragment.app.Fragment
import app.navigation2.newFragment

/**
 * @see com.ralralor.dca.sdk.feature.checkout.cart.CartFragment
 */
object DcaBottomCart {
  val fragmentClassName: String = "com.ralralor.dca.sdk.feature.checkout.cart.CartFragment"

  /**
   * Creates a new Fragment instance.
   * @see com.ralralor.dca.sdk.feature.checkout.cart.CartFragment
   */
  val fragment: Fragment
    get() = newFragment(fragmentClassName)

  /**
   * A plain alias for the getter, so each call yields what a fresh getter read gives.
   */
  fun newFragment(): Fragment = fragment

  private val paths: Array<String> = arrayOf(
    "dca-bottom-cart"
  )
}
