package app.mapping

import app.productdetail.ProductDetailModule
import app.productlist.ProductListModule
import app.productsearch.SearchModule
import app.search.SearchViewModelModule
import app.filterpage.FilterPageModule

object ModuleRegistry {
    /**
     * Built once when ModuleRegistry is first accessed. Every getModules() call returns this same
     * list and the same Module instances.
     */
    private val MODULES = listOf(
        ProductMapperModule.getModule(),
        ProductDetailModule.getModule(),
        ProductListModule.getModule(),
        SearchViewModelModule.getSearchModule(),
        SearchModule.getModule(),
        FilterPageModule.getFilterPageModule(),
    )

    fun getModules() = MODULES
}
