/*
 * Wraps a CartViewModel as a suspend function of a CoroutineScope that returns the checkout
 * manager's active rewards result as it comes.
 */
package app.checkout.cart

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import kotlinx.coroutines.CoroutineScope

class ActiveRewardsLambda(viewModel: CartViewModel) : suspend (CoroutineScope) -> DcaResult<List<ActiveReward>> {

    private val viewModel: CartViewModel = viewModel

    /**
     * The scope argument is not read; the call is passed straight through.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope): DcaResult<List<ActiveReward>> {
        return viewModel.checkoutManager.getActiveRewards()
    }

}
