/*
 * Shows the 3-D Secure screen with a toolbar-and-content layout. It builds the fragment from the
 * launching intent's extras: order id, redirect URL, payment type and two boolean flags. A missing
 * boolean extra defaults to false.
 */
package com.ralralor.dca.sdk.feature.checkout.checkout.threeDSecure

import app.base.RouterActivity
import app.ui.binding2.ToolbarContentBinding
import app.config.AppResources

class ThreeDSecureActivity : RouterActivity<ToolbarContentBinding>() {
  private val layoutId: Int = AppResources.threeDSecureLayoutId
  override fun createBinding(): ToolbarContentBinding = ToolbarContentBinding.inflate(layoutInflater)

  override fun createFragment(): ThreeDSecureFragment {
    return ThreeDSecureFragment.newInstance(
      intent.getStringExtra("order_id"),
      intent.getStringExtra("redirect_url"),
      intent.getStringExtra("payment_type"),
      intent.getBooleanExtra("save_card", false),
      intent.getBooleanExtra("is_success", false))
  }

  fun initialize() { }

  fun layoutResId(): Int = layoutId
}
