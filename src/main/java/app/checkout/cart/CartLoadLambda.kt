/*
 * Suspend function of a CoroutineScope that fetches the cart through the view model's checkout
 * manager and returns the DcaResult as given. The scope is not read.
 */
package app.checkout.cart

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.Cart
import kotlinx.coroutines.CoroutineScope

class CartLoadLambda(viewModel: CartViewModel) : suspend (CoroutineScope) -> DcaResult<Cart> {

    private val viewModel: CartViewModel = viewModel

    override suspend fun invoke(coroutineScope: CoroutineScope): DcaResult<Cart> {
        return viewModel.checkoutManager.getCart()
    }
}
