/*
 * Handles a failed call by refreshing the repository's cart cache from the error's cart.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.CartArgs

internal class ClearTipContinuation(
    private val checkoutRepository: CheckoutRepositoryImpl
) {
    suspend operator fun invoke(error: DcaError) {
        if (error is DcaError.ApiDataHolderError<*>) {
            // Non-CartArgs data gives null, which is still passed on.
            val cartArgs = error.data as? CartArgs
            checkoutRepository.updateCartCache(cartArgs?.cart)
        }
    }
}
