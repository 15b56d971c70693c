/*
 * Updates one cart item and publishes the outcome on the view model's cartPageResult. If a
 * required value is missing, it posts a generic failure without calling the checkout manager.
 * Otherwise it marks the page as loading, sends the update with the mapped options and the note,
 * then maps the response through cartPageMapper.
 */
package checkout

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import dca.error.ErrorMapper
import app.livedata.setMapped as setMappedResult
import app.livedata.setResult
import app.livedata.setFetching as startLoading

class UpdateCartItemState(
    private val itemId: Long?,
    private val quantity: Int?,
    private val productCode: String?,
    private val optionCode: String?,
    private val options: List<DcaOrderSummaryList.Choice>,
    private val note: String?,
    private val viewModel: CheckoutV2ViewModel
)
{
    suspend fun invokeSuspend()
    {
        // Empty codes are rejected as well as nulls, and after this check the four values are
        // smart-cast to non-null for the call below.
        if (itemId == null || quantity == null || productCode.isNullOrEmpty() || optionCode.isNullOrEmpty())
        {
            viewModel.cartPageResult.setResult(DcaResult.Fail(ErrorMapper.genericError(viewModel.analyticsService)))
            return
        }

        val liveData = viewModel.cartPageResult.startLoading()
        val response = viewModel.checkoutManager.updateCartItem(productCode, optionCode, itemId, quantity, viewModel.mapProductOptions(options), productNote = note)

        liveData.setMappedResult(response, viewModel.cartPageMapper)
    }
}
