/*
 * Adapts a Flow of Cart into a Flow of CartPageEntity. Each collect call collects the source once
 * through a CartCacheFlowCollector, which maps every cart with the view model's cartPageMapper.
 */
package app.checkout.cart

import app.delivery.CartPageEntity
import com.ralralor.dca.sdk.model.checkout.Cart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CartCacheFlow(
    flow: Flow<Cart>,
    vm: CartViewModel
) : Flow<CartPageEntity> {

    private val flow: Flow<Cart> = flow

    private val vm: CartViewModel = vm

    override suspend fun collect(collector: FlowCollector<CartPageEntity>) {
        flow.collect(CartCacheFlowCollector(collector, this.vm))
    }


}
