/*
 * Removes one product from favorites through the account manager. It sets the remove-favorite live
 * data to fetching first, then posts the manager's response into the holder that setFetching
 * returned.
 */
package account.home

import com.ralralor.dca.core.model.DcaResult
import app.livedata.LiveDataResults
import dca.error.ErrorMapperDefaults

/**
 * Removes a product from the favorites and posts the result to the remove favorite live data
 */
internal class RemoveFavoriteProductsCall(
    private val productId: String?,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // A null or empty id posts an unknown-error failure and skips the manager call.
        if (productId.isNullOrEmpty()) {
            LiveDataResults.setResult(
                    viewModel.removeFavoriteLiveData,
                    DcaResult.Fail(error = ErrorMapperDefaults.unknownError(viewModel.storeSettings))
            )
            return
        }
        val result = LiveDataResults.setFetching(viewModel.removeFavoriteLiveData)
        // The manager takes a list, so the single id is wrapped in a one-element list.
        val response = viewModel.accountManager.removeFavoriteProducts(listOf(productId))
        LiveDataResults.setResult(result, response)
    }
}
