/*
 * Drives the tiers screen from session data. The state starts from a TiersUiState built from the
 * session. init then either fetches the user through AccountApi or refreshes the state straight
 * from the session. Every change goes through MutableStateFlow.update, and observers only get the
 * read-only state flow.
 */
package loyalty.tiers

import account.tiers.ui.TierItemEntity
import app.account.api.AccountApi
import app.delivery.TierEntity
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.loyalty.EarnBurnTier
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.mapper.Mapper
import app.extensions.orZero
import app.base2.BaseViewModel

class TiersViewModel(
    private val accountManager                : AccountApi,
    private val loyaltyTiersMapper            : Mapper<List<EarnBurnTier>, List<TierItemEntity>>
) : BaseViewModel() {

    /**
     * Constructed before init runs, so isLoading starts true until updateTierPoints completes.
     */
    private val _state = MutableStateFlow(TiersUiState())

    val state		= _state.asStateFlow()

    init {
        // The profile is only fetched when the session holds no tier points yet
        if(Session.provideLoyaltyTierPoints() == 0)
            getProfile()
        else
            updateTierPoints()
    }

    fun clearError() {
        // Only the error is cleared, so tier data already loaded stays on screen.
        _state.update { it.copy(error = null) }
    }

    /**
     * Runs asynchronously in the supervised view model scope, so init returns before the user
     * arrives and isLoading stays true meanwhile.
     */
    fun getProfile() {
        launchInViewModelScopeSupervised {
            accountManager.getUser()
                .doOnSuccess {
                    // Only tierPoints comes from the response; the tier rows and the other figures
                    // are still reread from Session inside updateTierPoints.
                    updateTierPoints(it?.tierPoints.orZero().toInt())
                }.doOnError {
                    // On failure isLoading is left as it was, so a first-load error keeps the
                    // screen in its loading state.
                    updateError(it)
                }
        }
    }

    //region NON-SUSPENDING
    private fun getLoyaltyTiers(): List<TierItemEntity> = loyaltyTiersMapper.apply(Session.provideLoyaltyEarnBurnProgram()?.tiers.orEmpty())

    //region UPDATE UI STATE

    private fun updateError(error: DcaError) =
        _state.update {
            it.copy(error = error)
        }

    /**
     * The default rereads Session on every call, so the argument-less call from init uses the
     * session's current value. loyaltyPoints is not copied here and keeps its construction-time
     * value.
     */
    private fun updateTierPoints(tierPoints: Int = Session.provideLoyaltyTierPoints()) =
        _state.update {
            it.copy(
                isLoading       	 = false,
                tierItems        	 = getLoyaltyTiers().toImmutableList(),
                tierToReach			 = Session.provideLoyaltyNearestHigherTier(),
                pointsToReachTier	 = Session.provideLoyaltyPointsToReachTier(),
                currentTier			 = TierEntity.loadCurrentTier(),
                progressPercentage	 = Session.provideLoyaltyTierPointsProgressPercentage(),
                tierPoints			 = tierPoints
            )
        }
}
