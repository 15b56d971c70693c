/*
 * Sends a quantity change for one cart item and publishes the outcome to the view model's
 * removeItemResult LiveData. On success, it hands the same id and quantity to RemoveCartItemStep,
 * which passes them to the view model and runs checkout sync.
 */
package app.checkout.cart

import app.extensions.doOnSuccess
import app.livedata.LiveDataResults
import com.ralralor.dca.core.model.DcaResult
import dca.error.ErrorMapper
import kotlinx.coroutines.CoroutineScope

class RemoveCartItemLoad(
    id: String?,
    quantity: Int?,
    viewModel: CartViewModel,
    operation: String
) : suspend (CoroutineScope) -> Unit {

    private val id: String? = id

    private val quantity: Int? = quantity

    private val operation: String = operation

    private val viewModel: CartViewModel = viewModel

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Without an item id and quantity the request fails without reaching the backend
        if(id == null || quantity == null) {
            LiveDataResults.setResult(viewModel.removeItemResult, DcaResult.Fail(viewModel.getErrorMapper.createUnknownError()))
        }
        else {
            // Only null is rejected above, so an empty id still reaches setCartItemQuantity. The
            // operation string is forwarded unchanged.
            val pending = LiveDataResults.beginFetch(viewModel.removeItemResult)
            val result = LiveDataResults.setResult(pending, viewModel.checkoutManager.setCartItemQuantity(id, quantity, operation))
            // The value returned by setResult is what doOnSuccess inspects, so the follow-up step
            // runs only after removeItemResult has been set.
            result.doOnSuccess(RemoveCartItemStep(viewModel, id, quantity))
        }
    }

}
