/*
 * Adds the given product to favorites through the account manager. It first marks the add-favorite
 * live data as fetching, then posts the manager's response into the holder that setFetching
 * returned.
 */
package account.home

import com.ralralor.dca.core.model.DcaResult
import app.livedata.LiveDataResults
import dca.error.ErrorMapperDefaults

/**
 * Adds a product to the favorites and posts the result to the add favorite live data
 */
internal class AddFavoriteProductCall(
    private val productId: String?,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // A null or empty id fails at once with the store's unknown error and never reaches the
        // manager.
        if (productId.isNullOrEmpty()) {
            LiveDataResults.setResult(
                    viewModel.addFavoriteResultLiveData,
                    DcaResult.Fail(error = ErrorMapperDefaults.unknownError(viewModel.storeSettings))
            )
            return
        }
        val result = LiveDataResults.setFetching(viewModel.addFavoriteResultLiveData)
        val response = viewModel.accountManager.addFavoriteProduct(productId)
        LiveDataResults.setResult(result, response)
    }
}
