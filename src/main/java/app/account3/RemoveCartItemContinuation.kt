/*
 * On an error holding CartArgs, copies its cart into the repository's cache; other errors do
 * nothing.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.CartArgs

internal class RemoveCartItemContinuation(
    private val checkoutRepository: CheckoutRepositoryImpl
) {
    suspend operator fun invoke(error: DcaError) {
        if (error is DcaError.ApiDataHolderError<*> && error.data is CartArgs) {
            // The cart inside may still be null.
            checkoutRepository.updateCartCache((error.data as? CartArgs)?.cart)
        }
    }
}
