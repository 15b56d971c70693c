/*
 * Callback taking a Cart that does not read the cart and only asks the view model to run its
 * checkout sync.
 */
package app.checkout.cart

import com.ralralor.dca.sdk.model.checkout.Cart

class AddProductCartLambda(viewModel: CartViewModel) : suspend (Cart) -> Unit {

    private val viewModel: CartViewModel = viewModel

    override suspend fun invoke(cart: Cart) {
        viewModel.runSyncCheckout()
    }

}
