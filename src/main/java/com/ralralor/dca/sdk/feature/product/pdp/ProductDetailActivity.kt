/*
 * Opens the product detail screen. It reads the product, basket-item and branch extras from the
 * launching intent and hands them to ProductDetailFragment.newInstance. It hosts that fragment in
 * a toolbar layout, whose container is the navigation host and whose toolbar is the screen.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding
import ui2.ToolbarOwner

class ProductDetailActivity : RouterActivity<ToolbarContentBinding>() {
    private val layoutId = AppResources.container
    /**
     * The from_deeplink extra fills the withTaskStackBuilder parameter.
     */
    override fun createFragment(): ProductDetailFragment =
        ProductDetailFragment.newInstance(
            intent?.getStringExtra("sku"),
            intent?.getBooleanExtra("isUpdate", false),
            intent?.getStringExtra("id"),
            intent?.getBooleanExtra("isDifferentBranch", false),
            intent?.getStringExtra("branch-id"),
            intent?.getBooleanExtra("withBranchId", true),
            intent?.getBooleanExtra("from_deeplink", false)
        )

    override val navHostId get() = layoutId

    override fun inflateBinding(): ToolbarContentBinding = ToolbarContentBinding.inflate(layoutInflater)
    override val screen: ToolbarOwner<*, *>
        get() = binding.toolbar
}
