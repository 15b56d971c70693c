/*
 * Builds a CategoryEntity from categories as two parallel lists in input order: catalog containers
 * made by the injected mapper, and horizontal menu entries. A null input makes both lists null.
 */
package app.checkout.mapper

import app.delivery.CategoryEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.Category
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.list.horizontal.catalog.DcaHorizontalProductCatalogList

open class CategoryListMapper(private val catalogContainerMapper: Mapper<Catalog, DcaCatalogContainer.ItemEntity>) :
    Mapper<List<Category>?, CategoryEntity> {
    companion object {
    }

    override fun apply(input: List<Category>?): CategoryEntity {
        val catalogGroup = input?.map {
            // Each Category is repackaged as a Catalog, with its products copied into a new
            // mutable list, before being passed to the injected mapper.
            catalogContainerMapper.apply(
                Catalog(
                    id = it.id,
                    promo = it.promo,
                    header = it.header,
                    image = it.image,
                    items = it.products?.toMutableList()
                )
            )
        }
        val listItemEntities = input?.map {
            // action is left blank, and the category id is passed as text in actionParam.
            DcaHorizontalProductCatalogList.ItemEntity(
                id = it.id,
                title = it.name,
                description = it.description,
                action = "",
                actionParam = it.id.toString()
            )
        }
        return CategoryEntity(
            catalog = catalogGroup,
            verticalOfferings = listItemEntities
        )
    }
}
