/*
 * After a failed call, rebuilds the cached cart from the repository's current cart and overrides
 * only the payment fields with those from the error's cart.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartArgs

internal class SetStoreCreditContinuation(
    private val checkoutRepository: CheckoutRepositoryImpl
) {
    suspend operator fun invoke(error: DcaError) {
        if (error is DcaError.ApiDataHolderError<*>) {
            // A non-CartArgs payload gives null here, so the three payment fields below become
            // null.
            val cartArgs = error.data as? CartArgs
            // With no current cart, every non-payment field is null too.
            val cart = checkoutRepository.getCurrentCart()
            // Keep the current cart, but take the payment-related fields from the cart carried by the error
            val cartToSend = Cart(
                id = cart?.id,
                couponCode = cart?.couponCode,
                customer = cart?.customer,
                billingAddress = cart?.billingAddress,
                items = cart?.items,
                currencyCode = cart?.currencyCode,
                itemsCount = cart?.itemsCount,
                itemsQty = cart?.itemsQty,
                isPaymentRequired = cartArgs?.cart?.isPaymentRequired,
                useStoreCredit = cartArgs?.cart?.useStoreCredit,
                paymentSummaries = cartArgs?.cart?.paymentSummaries,
                discountAndRewards = cart?.discountAndRewards,
                tips = cart?.tips,
                promotions = cart?.promotions,
                pointsToBeEarned = cart?.pointsToBeEarned,
                discountedSubtotal = cart?.discountedSubtotal
            )
            // Only an ApiDataHolderError reaches this write; other errors leave the cache
            // untouched.
            checkoutRepository.updateCartCache(cartToSend)
        }
    }
}
