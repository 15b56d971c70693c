/*
 * Fetches the loyalty customer and its tiers in parallel from the account API. It maps each to UI
 * card entities and publishes it through its own LiveData. A successful customer load also stores
 * the credit balance and next-tier progress in public fields. The customer result is always
 * published before the tiers, whichever request finishes first.
 */
package loyaltypoints

import androidx.lifecycle.LiveData
import app.account.api.AccountApi
import app.extensions.doOnSuccess
import app.livedata.SingleEventLiveData
import app.livedata.setFetching as asFetching
import app.livedata.setMapped
import app.livedata.setMappedList
import app.mapper.Mapper
import app.base2.BaseViewModel
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyTier
import com.ralralor.dca.uipack.components.como.DcaComoCardView
import com.ralralor.dca.uipack.components.como.DcaComoTiersCardView
import kotlinx.coroutines.async

class LoyaltyPointsViewModel(
    private val accountManager: AccountApi,
    private val loyaltyCustomerMapper: Mapper<LoyaltyCustomer, DcaComoCardView.Entity>,
    private val loyaltyTierMapper: Mapper<LoyaltyTier, DcaComoTiersCardView.ItemEntity>
) : BaseViewModel() {

    private val customerResult =
        SingleEventLiveData<DcaResult<DcaComoCardView.Entity>>()
    /**
     * Read-only view of customerResult, so only this view model can post customer values.
     */
    val customerLiveData: LiveData<DcaResult<DcaComoCardView.Entity>>
        get() = customerResult

    private val tiersResult =
        SingleEventLiveData<DcaResult<List<DcaComoTiersCardView.ItemEntity>>>()
    val tiersLiveData: LiveData<DcaResult<List<DcaComoTiersCardView.ItemEntity>>>
        get() = tiersResult

    /**
     * Set only by a successful customer load; null before then, after a failure, or when any link
     * of its source chain is null.
     */
    var loyaltyBalance: Double? = null
    var progress: Double? = null

    fun loadLoyaltyAccount() {
        launchInViewModelScopeSupervised {

            // Both requests start before either is awaited, so they run concurrently and the wait
            // is roughly that of the slower one.
            val customerDeferred = async { accountManager.getLoyaltyCustomer() }
            val tiersDeferred = async { accountManager.getLoyaltyTiers() }

            // Await customer result
            val customer = customerDeferred.await()
            customerResult.asFetching().setMapped(
                result = customer
                    .doOnSuccess {
                        // A successful result can still leave these fields null, because any null
                        // along the chain yields null.
                        loyaltyBalance = it?.creditBalance?.monetary?.amount
                        progress = it?.nextTier?.progress
                    },
                mapper = loyaltyCustomerMapper
            )

            // Await tiers result
            val tiers = tiersDeferred.await()
            // Even if the tier request finished first, its result is only posted after the
            // customer result has been set.
            tiersResult.asFetching().setMappedList(
                result = tiers,
                mapper = loyaltyTierMapper
            )
        }
    }
}
