package com.ralralor.dca.sdk.feature.product.results.restaurants

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding
import com.ralralor.dca.sdk.feature.product.results.dishes.DishesSearchResultFragment

/** All the restaurants that a search matches (RestaurantSearchResults' target): hosts the results fragment that the code has, for the query. */
class RestaurantSearchResultsActivity : RouterActivity<ToolbarContentBinding>() {
    override fun createFragment() = DishesSearchResultFragment.newInstance(
        intent?.getStringExtra("restaurant-search-query"),
        intent?.getStringExtra("come-from"),
        false,
        null
    )

    override fun inflateBinding(): ToolbarContentBinding = ToolbarContentBinding.inflate(layoutInflater)

    override val navHostId get() = AppResources.container
}
