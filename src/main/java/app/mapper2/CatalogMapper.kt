/*
 * Maps a Catalog into a catalog container group made of a header, a promo block and product items.
 * The items are priced in the currency passed to the constructor. Brand, category and analytics
 * details that ProductItem has no fields for are carried as string attributes on each item.
 */
package app.mapper2

import app.mapper.Mapper
import app.resources2.BadgeResources
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity as CatalogGroup
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity.Header as CatalogGroupHeader
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.ProductItem

/**
 * Every product item in the group gets this same currency string.
 */
class CatalogMapper(private val currency: String) :
    Mapper<Catalog, CatalogGroup> {
    /**
     * The catalog id must be null or a numeric string, because the header id is computed by
     * calling toInt on it.
     */
    override fun apply(input: Catalog): CatalogGroup {
        // Promo is always built, with every field null when the catalog has no promo; items stays
        // null, not empty, when the catalog has no item list.
        return CatalogGroup(
            id = input.id,
            header = CatalogGroupHeader(
                input.id?.toInt(),
                input.header?.title,
                input.header?.totalCount,
                true
            ),
            promo = CatalogGroup.Promo(
                title = input.promo?.title,
                subtitle = input.promo?.subtitle,
                actionUrl = input.promo?.actionUrl,
                actionTitle = input.promo?.actionTitle,
                promoType = input.promo?.promoType,
                promoCode = input.promo?.promoCode,
                color = input.promo?.color,
                imageUrl = input.promo?.imageUrl,
                description = input.promo?.description,
                BadgeResources.promoBadge
            ),
            items = input.items?.map {
                // price takes the special price and oldPrice the regular price, so a discounted
                // product shows both.
                ProductItem(
                    id = it.id,
                    sku = it.sku,
                    title = it.name,
                    price = it.specialPrice,
                    currency = currency,
                    thumbnail = it.listImageUrl(),
                    isFavorite = it.isFavorite,
                    description = it.description,
                    oldPrice = it.price,
                    hasOptions = it.hasOptions,
                    buttonIcon = BadgeResources.favoriteProducts,
                ).apply {
                    // With no brand info, the brand name falls back to the session's brand, while
                    // the logo has no fallback and is passed on as null.
                    this.attributes.putString("name", it.brandInfo?.name ?: Session.provideBrand())
                    this.attributes.putString("logo", it.brandInfo?.logo)
                    // category holds the product's top category and category2 its bottom category.
                    this.attributes.putString("category", it.getTopCategory())
                    this.attributes.putString("category2", it.getBottomCategory())
                    this.attributes.putString("analytic_name", it.analyticalData?.name)
                }
            }
        )
    }
    companion object
}
