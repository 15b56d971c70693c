/*
 * Passes the given cart straight to the repository's setCart on each invocation.
 */
package app.account3

import com.ralralor.dca.sdk.model.checkout.Cart

internal class UpdateCartItemContinuation(
    private val checkoutRepository: CheckoutRepositoryImpl
) {
    suspend operator fun invoke(cart: Cart) {
        checkoutRepository.setCart(cart)
    }
}
