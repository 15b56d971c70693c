/*
 * Hosts the product list, passing on the intent's categoryId and with_medusa flag. with_medusa
 * falls back to true only when the intent has no extras; extras without the key give false.
 */
package com.ralralor.dca.sdk.feature.product.plp

import app.base.RouterActivity
import app.ui.binding2.FrameHostBinding

class ProductListActivity : RouterActivity<FrameHostBinding>() {
    override fun createFragment(): ProductListFragment =
        ProductListFragment.Companion.newInstance(
            intent?.extras?.getString("categoryId"),
            intent?.extras?.getBoolean("with_medusa") ?: true
        )

    override fun inflateBinding(): FrameHostBinding = FrameHostBinding.inflate(layoutInflater)
}
