/*
 * Maps a product to a suggestion-list item and returns null for a null product. The special price
 * fills price, the regular price becomes oldPrice, and every item carries the currency given at
 * construction.
 */
package app.cart.mapping

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList

/**
 * product suggestion mapper
 * implements [Mapper]
 * links [Product] to [DcaSuggestList.ItemEntity]
 */
class ProductSuggestionMapper(
    private val currency: String?,

    ) : Mapper<Product?, DcaSuggestList.ItemEntity?> {

    companion object {}

    /**
     * The numeric id is converted with toString, so the item id is always text.
     */
    override fun apply(input: Product?) =
        if (input == null) null else DcaSuggestList.ItemEntity(
            id = input.id.toString(),
            sku = input.sku,
            title = input.name,
            price = input.specialPrice,
            oldPrice = input.price,
            thumbnail = input.listImageUrl(),
            hasOptions = input.hasOptions,
            currency = currency,
        )

}
