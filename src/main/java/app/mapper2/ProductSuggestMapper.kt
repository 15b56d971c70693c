/*
 * Turns a nullable product into a suggestion-list item entity, or null when the product is null.
 * Product fields are copied into the entity, and every item gets the currency passed to the
 * constructor. Brand name, logo, top and bottom categories and the analytics name are then written
 * into the entity's attributes.
 */
package app.mapper2

import app.res.DrawableIds
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import app.mapper.Mapper

class ProductSuggestMapper(private val currency: String?) : Mapper<Product?, DcaSuggestList.ItemEntity?> {

    override fun apply(input: Product?): DcaSuggestList.ItemEntity? {
        return input?.let {
            // The special price is the displayed price and the regular price becomes the old
            // price.
            DcaSuggestList.ItemEntity(
                id = it.id.toString(),
                sku = it.sku,
                thumbnail = it.listImageUrl(),
                hasOptions = it.hasOptions,
                title = it.name,
                price = it.specialPrice,
                oldPrice = it.price,
                currency = currency,
                quantity = it.qty,
                buttonIcon = DrawableIds.placeholder
            ).apply {
                // Uses the session's brand when brand info or its name is null; the logo has no
                // such fallback and may be stored as null.
                attributes.putString("name", it.brandInfo?.name ?: Session.provideBrand())
                attributes.putString("logo", it.brandInfo?.logo)
                attributes.putString("category", it.getTopCategory())
                attributes.putString("category2", it.getBottomCategory())
                attributes.putString("analytic_name", it.analyticalData?.name)
            }

        }
    }

    companion object
}
