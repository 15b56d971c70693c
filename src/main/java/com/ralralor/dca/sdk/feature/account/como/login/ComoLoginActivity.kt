/*
 * Hosts the Como login flow: the toolbar-and-content binding is inflated, and ComoLoginFragment is
 * supplied for the AppResources.container host.
 */
package com.ralralor.dca.sdk.feature.account.como.login

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding

class ComoLoginActivity : RouterActivity<ToolbarContentBinding>() {

    override fun inflateBinding() = ToolbarContentBinding.inflate(layoutInflater)

    override fun createFragment() = ComoLoginFragment.create()

    override val navHostId = AppResources.container
}
