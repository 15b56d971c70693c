package com.ralralor.dca.sdk.feature.checkout.credit

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding

/**
 * Hosts StoreCreditHistoryFragment inside the toolbar layout, with
 * AppResources.storeCreditContainer as the content slot.
 */
class StoreCreditHistoryActivity : RouterActivity<ToolbarContentBinding>() {

    override fun getContentResId() = AppResources.storeCreditContainer

    override fun inflateContent() = ToolbarContentBinding.inflate(layoutInflater)

    override fun onCreateFragment(): StoreCreditHistoryFragment = StoreCreditHistoryFragment.create()
}
