/*
 * Builds a product section entity from a catalog. The catalog id becomes a string, the header
 * title becomes the section title, and each catalog product becomes a list item priced in the
 * currency given to the constructor.
 */
package app.mapper2

import app.mapper.Mapper
import app.resources2.BadgeResources
import ui.product.ProductItemEntity
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.sdk.model.product.Catalog

// ─────────────────────────────────────────────────────────────────────────────
// CatalogMapper2
//
// Maps Catalog → ProductItemEntity.
// ─────────────────────────────────────────────────────────────────────────────
class CatalogMapper2(
    private val currency: String?,
) : Mapper<Catalog, ProductItemEntity> {

    companion object {}

    /**
     * The regular price goes to oldPrice and the special price goes to price. When the catalog has
     * no items list, items stays null rather than becoming an empty list.
     */
    override fun apply(input: Catalog): ProductItemEntity = ProductItemEntity(
        id = input.id.toString(),
        title = input.header?.title,
        items = input.items?.map { product ->
            DcaProductList.ProductItem(
                id               = product.id,
                sku              = product.sku,
                title            = product.name,
                description      = product.description,
                oldPrice         = product.price,
                price            = product.specialPrice,
                currency         = currency,
                thumbnail        = product.listImageUrl(),
                hasOptions       = product.hasOptions,
                buttonIcon       = BadgeResources.defaultImageRes,
            )
        }?.toMutableList(),
    )
}
