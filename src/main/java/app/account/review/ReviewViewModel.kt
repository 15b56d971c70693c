/*
 * Loads branch reviews and publishes them as a DcaResult of a ReviewPageEntity. getShopReview runs
 * in a supervised view-model coroutine: it sets the fetching state, awaits the product service,
 * and then hands the raw result and the mapper on to be stored.
 */
package app.account.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.ProductService
import app.base2.BaseViewModel
import app.delivery.ReviewPageEntity
import app.livedata.LiveDataResults
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.product.BranchReviews

class ReviewViewModel(
    private val productManager: ProductService,
    private val reviewPageMapper: Mapper<BranchReviews, ReviewPageEntity>
) : BaseViewModel() {

    private val reviewLiveData = MutableLiveData<DcaResult<ReviewPageEntity>>()
    /**
     * Only a read-only LiveData is exposed, so no caller outside this class can post values.
     */
    val reviewState: LiveData<DcaResult<ReviewPageEntity>> = reviewLiveData

    fun getShopReview() {
        launchInViewModelScopeSupervised {
            // setMapped is handed the value returned here, not reviewLiveData itself.
            val fetchingLiveData = LiveDataResults.setFetching(reviewLiveData)
            val productResult = productManager.getBranchReviews()
            LiveDataResults.setMapped(fetchingLiveData, productResult, reviewPageMapper)
        }
    }
}
