/*
 * Success callback after a cart item update that re-runs the view model's checkout sync without
 * reading the cart.
 */
package app.checkout.cart

import com.ralralor.dca.sdk.model.checkout.Cart

internal class UpdateCartItemResultCoroutine(
    private val viewModel: CartViewModel
) : suspend (Cart) -> Unit {
    override suspend fun invoke(cart: Cart) {
        viewModel.runSyncCheckout()
    }
}
