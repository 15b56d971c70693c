package com.ralralor.dca.sdk.feature.product.results.dishes

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding

/** All the dishes that a search matches (DishesSearchResults' target): hosts the dish results for the query and category. */
class DishesSearchResultsActivity : RouterActivity<ToolbarContentBinding>() {
    override fun createFragment() = DishesSearchResultFragment.newInstance(
        intent?.getStringExtra("dishes-search-query"),
        intent?.getStringExtra("come-from"),
        false,
        intent?.getStringExtra("categoryId")
    )

    override fun inflateBinding(): ToolbarContentBinding = ToolbarContentBinding.inflate(layoutInflater)

    override val navHostId get() = AppResources.container
}
