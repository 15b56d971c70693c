/*
 * Fetches the order cart for the given id through the checkout manager. It sets cartRemoveLiveData
 * to fetching first, then posts the response into the holder that setFetching returned.
 */
package account.home

import com.ralralor.dca.core.model.DcaResult
import app.livedata.LiveDataResults
import dca.error.ErrorMapperDefaults

internal class ReorderCall(
    private val productId: String?,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // A null or empty id posts an unknown-error failure and skips the request.
        if (productId.isNullOrEmpty()) {
            LiveDataResults.setResult(
                    viewModel.cartRemoveLiveData,
                    DcaResult.Fail(ErrorMapperDefaults.unknownError(viewModel.storeSettings))
            )
            return
        }
        val result = LiveDataResults.setFetching(viewModel.cartRemoveLiveData)
        val response = viewModel.checkoutManager.getOrderCart(productId)
        LiveDataResults.setResult(result, response)
    }
}
