/*
 * Gathers the mapping module and the product detail, product list, search and filter page modules
 * into one list, built once when the object is first used and returned unchanged by every
 * getModules call.
 */
package app.mapping

import app.productdetail.getModule as getProductDetailModule
import app.productlist.getModule as getProductListModule
import app.productsearch.searchModule as SearchModule
import app.search.searchModule as SearchViewModelModule
import app.filterpage.getFilterPageModule

object ModuleRegistry {
    /**
     * Both imports are named searchModule, so the aliases keep them apart, and this order is the
     * order callers receive.
     */
    private val MODULES = listOf(
        mapperModule,
        getProductDetailModule(),
        getProductListModule(),
        SearchViewModelModule,
        SearchModule,
        getFilterPageModule(),
    )

    fun getModules() = MODULES
}
