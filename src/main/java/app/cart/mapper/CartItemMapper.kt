package app.cart.mapper

import android.content.Context
import app.delivery.ProductDetailPageEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.GetCartItemResponse
import java.lang.ref.WeakReference

/**
 * Maps an item of the cart back into the product detail page that edits it: its product as
 * ProductDetailMapper maps it, with the item's quantity and note.
 */
class CartItemMapper(
    private val context: WeakReference<Context>,
    private val currency: String?
) : Mapper<GetCartItemResponse, ProductDetailPageEntity> {

    override fun apply(input: GetCartItemResponse): ProductDetailPageEntity =
        ProductDetailMapper(currency, context).apply(input.product)!!
            .copy(qty = input.qty, productNote = input.productNote)
}
