package app.cart.mapping

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList

/**
 * product suggestion mapper
 * implements [Mapper]
 * links [Product] to [DcaSuggestList.ItemEntity]
 */
class ProductSuggestionMapperV2(
    private val currency: String?,

    ) : Mapper<Product?, DcaSuggestList.ItemEntity?> {

    companion object {}

    /**
     * Null input gives null. Every item shares the constructor's currency.
     */
    override fun apply(input: Product?) =
        if (input == null) null else DcaSuggestList.ItemEntity(
            id = input.id.toString(),
            title = input.name,
            price = input.specialPrice,
            oldPrice = input.price,
            hasOptions = input.hasOptions,
            currency = currency,
            thumbnail = input.listImageUrl(),
            sku = input.sku,
        )

}
