/*
 * Hosts the Como loyalty summary: a toolbar-and-content binding is inflated, and
 * ComoLoyaltyPointsFragment is supplied for the AppResources.container host.
 */
package com.ralralor.dca.sdk.feature.account.como.loyaltyPoints

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding

class ComoLoyaltyPointsActivity : RouterActivity<ToolbarContentBinding>() {

    override fun inflateBinding() = ToolbarContentBinding.inflate(layoutInflater)

    override fun createFragment() = ComoLoyaltyPointsFragment.create()

    override val navHostId = AppResources.container
}
