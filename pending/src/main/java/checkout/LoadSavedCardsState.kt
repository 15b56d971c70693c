/*
 * Fetches the saved cards through the view model's account manager and returns that result
 * unchanged.
 */
package checkout

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.account.card.SavedCard

class LoadSavedCardsState(
    private val viewModel: CheckoutV2ViewModel
)
{
    suspend fun invokeSuspend(): DcaResult<List<SavedCard>>
    {
        return viewModel.accountManager.getSavedCards()
    }
}
