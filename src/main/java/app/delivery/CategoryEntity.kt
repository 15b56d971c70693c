/*
 * Pairs a category's catalog container items with horizontal product list items; both lists are
 * nullable and must be passed explicitly.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.list.horizontal.catalog.DcaHorizontalProductCatalogList

data class CategoryEntity(
    val catalog: List<DcaCatalogContainer.ItemEntity>?,
    val verticalOfferings: List<DcaHorizontalProductCatalogList.ItemEntity>?,
) : BaseEntity()
