/*
 * Receives each upstream value, converts it with the view model's cartPageMapper, and forwards the
 * page entity downstream, one emission per value.
 */
package app.checkout.cart

import app.delivery.CartPageEntity
import com.ralralor.dca.sdk.model.checkout.Cart
import kotlinx.coroutines.flow.FlowCollector

class CartCacheFlowCollector<T>(
    collector: FlowCollector<CartPageEntity>,
    viewModel: CartViewModel
) : FlowCollector<T> {

    private val collector: FlowCollector<CartPageEntity> = collector

    private val viewModel: CartViewModel = viewModel

    override suspend fun emit(value: T) {
        // The type parameter is unchecked, so a value that is not a Cart makes this cast throw
        // ClassCastException.
        val mapped = viewModel.cartPageMapper.apply(value as Cart)

        collector.emit(mapped)
    }
}
