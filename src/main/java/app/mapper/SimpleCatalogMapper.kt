/*
 * Builds a catalog container entity with a plain product list: a header without a description, no
 * promo, and rows carrying only name, SKU, description, prices, thumbnail, options flag and the
 * default badge icon.
 */
package app.mapper

import app.mapper.Mapper
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity as CatalogGroup
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity.Header as CatalogGroupHeader
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.ProductItem

class SimpleCatalogMapper(
    private val currency: String?,
) : Mapper<Catalog, CatalogGroup> {

    /**
     * Every item is mapped with no home product limit, and no tags, state, favorite or promotion
     * is set, so those fields take the ProductItem defaults.
     */
    override fun apply(input: Catalog): CatalogGroup {
        return CatalogGroup(
            id = input.id,
            header = CatalogGroupHeader(
                id = input.id?.toInt(),
                title = input.header?.title,
                totalCount = input.header?.totalCount,
                hasActionButton = false,
            ),
            promo = null,
            items = input.items?.map { product ->
                ProductItem(
                    title = product.name,
                    sku = product.sku,
                    description = product.description,
                    price = product.specialPrice,
                    thumbnail = product.listImageUrl(),
                    currency = currency,
                    oldPrice = product.price,
                    id = product.id,
                    buttonIcon = BadgeResources.defaultBadge,
                    hasOptions = product.hasOptions,
                )
            },
        )
    }
}
