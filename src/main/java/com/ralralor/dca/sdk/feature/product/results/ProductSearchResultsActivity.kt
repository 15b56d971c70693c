/*
 * Hosts search results. It reads the query, source, exclude-branch flag and category from the
 * launching intent, builds DishesSearchResultFragment with them, and uses the toolbar layout's
 * container as navigation host.
 */
package com.ralralor.dca.sdk.feature.product.results

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding
import com.ralralor.dca.sdk.feature.product.results.dishes.DishesSearchResultFragment

class ProductSearchResultsActivity : RouterActivity<ToolbarContentBinding>() {
    private val layoutId = AppResources.container
    override fun createFragment(): DishesSearchResultFragment =
        DishesSearchResultFragment.newInstance(
            intent?.getStringExtra("search-query"),
            intent?.getStringExtra("come-from"),
            intent.getBooleanExtra("exclude-branch", false),
            intent?.getStringExtra("categoryId")
        )

    override fun inflateBinding(): ToolbarContentBinding = ToolbarContentBinding.inflate(layoutInflater)

    override val navHostId get() = layoutId
}
