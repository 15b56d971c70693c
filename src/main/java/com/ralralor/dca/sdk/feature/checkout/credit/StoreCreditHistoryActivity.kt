/*
 * Hosts StoreCreditHistoryFragment in a toolbar-and-content layout, using storeCreditContainer as
 * the navigation host id for the router base class.
 */
package com.ralralor.dca.sdk.feature.checkout.credit

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding

class StoreCreditHistoryActivity : RouterActivity<ToolbarContentBinding>() {

    override val navHostId = AppResources.storeCreditContainer

    override fun createBinding() = ToolbarContentBinding.inflate(layoutInflater)

    override fun createFragment(): StoreCreditHistoryFragment = StoreCreditHistoryFragment.create()
}
