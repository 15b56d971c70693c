package com.ralralor.dca.sdk.feature.product.search

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding
import com.ralralor.dca.sdk.feature.product.results.dishes.DishesSearchResultFragment

/** A submitted search's results (MultiSearch's target): hosts the results fragment that the code has, for the keyword. */
class MultiSearchResultsActivity : RouterActivity<ToolbarContentBinding>() {
    override fun createFragment() = DishesSearchResultFragment.newInstance(intent?.getStringExtra("keyword"), null, false, null)

    override fun inflateBinding(): ToolbarContentBinding = ToolbarContentBinding.inflate(layoutInflater)

    override val navHostId get() = AppResources.container
}
