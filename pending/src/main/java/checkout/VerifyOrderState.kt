/*
 * Asks the checkout manager to verify the order and returns its result without changing any
 * view-model state.
 */
package checkout

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.OrderVerify

class VerifyOrderState(
    private val viewModel: CheckoutV2ViewModel
)
{
    suspend fun invokeSuspend(): DcaResult<OrderVerify>
    {
        return viewModel.checkoutManager.verifyOrder()
    }
}
