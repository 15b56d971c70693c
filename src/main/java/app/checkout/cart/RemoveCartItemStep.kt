/*
 * Success step after a quantity change. It stores the quantity paired with the view model's item
 * for that id, then runs checkout sync.
 */
package app.checkout.cart

import com.ralralor.dca.sdk.model.checkout.Cart

class RemoveCartItemStep(
    viewModel: CartViewModel,
    id: String,
    quantity: Int
) : suspend (Cart) -> Unit {

    private val id: String = id

    private val quantity: Int = quantity

    private val viewModel: CartViewModel = viewModel

    override suspend fun invoke(cart: Cart) {
        // If no item is found for the id, nothing is stored, but runSyncCheckout below still runs.
        viewModel.findItemByIdOf(id)?.let { item ->
            viewModel.setItemsById(Pair(quantity, item))
        }
        viewModel.runSyncCheckout()
    }

}
