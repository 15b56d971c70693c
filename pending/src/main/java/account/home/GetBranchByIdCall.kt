package account.home

import com.ralralor.dca.core.model.DcaResult
import app.livedata.LiveDataResults
import dca.error.ErrorMapperDefaults

/**
 * Loads a single branch by its id and posts the result to the branches live data
 */
internal class GetBranchByIdCall(
    private val branchId: String?,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // A null or empty id posts an unknown-error failure to the branches result without
        // fetching or a request.
        if (branchId.isNullOrEmpty()) {
            LiveDataResults.setResult(
                    viewModel.getBranchesResult(),
                    DcaResult.Fail(error = ErrorMapperDefaults.unknownError(viewModel.storeSettings))
            )
            return
        }

        val result = LiveDataResults.setFetching(viewModel.getBranchesResult())
        // Page 0 with size 1 asks for at most one branch, filtered by branchId.
        val response = viewModel.checkoutManager.getBranches(0, 1, branchId)
        LiveDataResults.setResult(result, response)
    }
}
