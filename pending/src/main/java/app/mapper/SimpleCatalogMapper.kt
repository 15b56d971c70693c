package app.mapper

import app.mapping.Mapper
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.CatalogGroup
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.CatalogGroup.CatalogGroupHeader
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.ProductItem

class SimpleCatalogMapper(
    private val currency: String?,
) : Mapper<Catalog, CatalogGroup> {

    override fun apply(input: Catalog): CatalogGroup {
        return CatalogGroup(
            id = input.id,
            header = CatalogGroupHeader(
                id = input.id?.toInt(),
                title = input.header?.title,
                totalCount = input.header?.totalCount,
                isExpanded = false,
            ),
            promo2 = null,
            items = input.items?.map { product ->
                ProductItem(
                    name = product.name,
                    sku = product.sku,
                    description = product.description,
                    price = product.specialPrice,
                    imageUrl = product.listImageUrl(),
                    currencySymbol = currency,
                    displayPrice = product.price,
                    id = product.id,
                    badge = BadgeResources.defaultBadge,
                    hasOptions = product.hasOptions,
                )
            },
        )
    }
}
