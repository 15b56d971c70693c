/*
 * Callback taking a Cart that does not read its value and only tells the view model to reload the
 * cart.
 */
package app.checkout.cart

import com.ralralor.dca.sdk.model.checkout.Cart

class AddProductRefreshLambda(viewModel: CartViewModel) : suspend (Cart) -> Unit {

    private val viewModel: CartViewModel = viewModel

    override suspend fun invoke(cart: Cart) {
        viewModel.loadCart()
    }

}
