/*
 * Applies loyalty points by code and reports the outcome on couponPageResult. An empty code posts
 * a generic failure at once; otherwise the page is set to loading, applyLoyaltyPoints runs, and
 * its response is mapped through couponPageMapper.
 */
package checkout

import com.ralralor.dca.core.model.DcaResult
import dca.error.ErrorMapper
import app.livedata.setMapped as setMappedResult
import app.livedata.setResult
import app.livedata.setFetching as startLoading

class UseLoyaltyPointsState(
    private val code: String,
    private val viewModel: CheckoutV2ViewModel
)
{
    suspend fun invokeSuspend()
    {
        if (code.isEmpty())
        {
            viewModel.couponPageResult.setResult(DcaResult.Fail(ErrorMapper.genericError(viewModel.analyticsService)))
            return
        }

        val liveData = viewModel.couponPageResult.startLoading()
        val response = viewModel.checkoutManager.applyLoyaltyPoints(code)

        liveData.setMappedResult(response, viewModel.couponPageMapper)
    }
}
