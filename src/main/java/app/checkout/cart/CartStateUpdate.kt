/*
 * Runs after a cart update. It starts tip loading, copies two values from the cart into the view
 * model, then triggers checkout sync and promotion loading, in that order.
 */
package app.checkout.cart

import app.checkout5.PriceBreakdownItem
import com.ralralor.dca.sdk.model.checkout.Cart

class CartStateUpdate(viewModel: CartViewModel) : suspend (Cart?) -> Unit {

    private val viewModel: CartViewModel = viewModel

    override suspend fun invoke(cart: Cart?) {
        viewModel.loadTip()
        // Time-based flag of the first item whose promotion carries one
        viewModel.setLoyaltyApplied(cart?.items
            ?.find {
                // A null cart, or no item with a non-null flag, passes null to setLoyaltyApplied.
                it.product?.timeBasedPromotion?.isTimeBased != null
            }?.product?.timeBasedPromotion?.isTimeBased)

        // The loyalty points come from the payment summary whose code equals the Tips price
        // breakdown code. A null cart, a null list or no match passes null.
        viewModel.setLoyaltyPoints(
            cart?.paymentSummaries?.find {
                it.code == PriceBreakdownItem.Tips.code
            }?.value
        )
        viewModel.runSyncCheckout()
        viewModel.loadPromotions()
    }

}
