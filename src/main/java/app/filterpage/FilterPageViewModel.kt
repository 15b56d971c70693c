/*
 * View model for the filter page, holding a product service and a mapper from search responses to
 * FilterPageEntity; pageResult is a private LiveData typed for that mapped page wrapped in
 * DcaResult.
 */
package app.filterpage

import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import app.delivery.FilterPageEntity
import app.mapper.Mapper
import app.account.api.ProductService

class FilterPageViewModel(
    private val productManager: ProductService,
    private val filterPageMapper: Mapper<SearchProductResponse, FilterPageEntity>
) : BaseViewModel() {
    private val pageResult = MutableLiveData<DcaResult<FilterPageEntity>>()
}
