/*
 * Loads branch data for one id into the view model's branchDays LiveData. When there is no id, it
 * reports an unknown error and does not call the checkout manager.
 */
package app.checkout.cart

import app.livedata.LiveDataResults
import com.ralralor.dca.core.model.DcaResult
import dca.error.ErrorMapper
import kotlinx.coroutines.CoroutineScope

class BranchByIdLoad(
    id: String?,
    viewModel: CartViewModel
) : suspend (CoroutineScope) -> Unit {

    private val id: String? = id

    private val viewModel: CartViewModel = viewModel

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Both null and an empty string count as missing, so branchDays becomes Fail without a
        // pending state first.
        if (id.isNullOrEmpty()) {
            LiveDataResults.setResult(viewModel.branchDays, DcaResult.Fail(viewModel.getErrorMapper.createUnknownError()))
        } else {
            // The handle returned here is the one setResult gets below, which pairs this fetch
            // with its result.
            val pending = LiveDataResults.beginFetch(viewModel.branchDays)
            val result = viewModel.checkoutManager.getBranches(0, 1, id)
            LiveDataResults.setResult(pending, result)
        }
    }

}
