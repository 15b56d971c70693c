/*
 * Shows CheckoutAddressFragment under a toolbar; the title resource comes from
 * AppResources.titleResId through both titleRes and getTitleResId.
 */
package com.ralralor.dca.sdk.feature.checkout.address

import app.base.RouterActivity
import app.ui.binding2.ToolbarContentBinding
import app.config.AppResources

internal class CheckoutAddressActivity : RouterActivity<ToolbarContentBinding>() {
    override val titleRes = AppResources.titleResId

    override fun createBinding() = ToolbarContentBinding.inflate(layoutInflater)

    override fun getTitleResId() = titleRes

    override fun createFragment() = CheckoutAddressFragment.newInstance()
}
