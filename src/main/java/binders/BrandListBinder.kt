/*
 * Passes brands to the list view, treating null as an empty list.
 */
package binders

import com.ralralor.dca.uipack.components.list.grid.DcaBrandList

object BrandListBinder {
    fun setBrands(view: DcaBrandList, brands: List<DcaBrandList.ItemEntity>?) = view.setItems(brands.orEmpty())
}
