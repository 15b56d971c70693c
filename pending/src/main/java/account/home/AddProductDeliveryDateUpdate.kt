package account.home

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.Cart

private class AddProductDeliveryDateUpdate(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(cart: Cart?) {
        // Set the scheduled date after a product was added to the cart, using the later of the
        // made-to-order time and the delivery date.
        viewModel.getMadeToOrderTime()?.let { minTime ->
            val deliveryDate = Session.provideDeliveryInformation()?.deliveryDate
            // The scheduled date is never earlier than the made-to-order time; a missing or
            // earlier delivery date falls back to it.
            viewModel.setScheduledDateOf(
                    if (deliveryDate != null && deliveryDate.after(minTime)) deliveryDate else minTime
            )
        }
    }
}
