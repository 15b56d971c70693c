/*
 * Holds everything the tiers screen shows: a loading flag, the mapped tier rows, the loyalty
 * figures and an error that overrides the one declared by ErrorState.
 */
package loyalty.tiers

import account.tiers.ui.TierItemEntity
import app.delivery.TierEntity
import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Each loyalty default is read from Session or TierEntity when the instance is built, so a bare
 * TiersUiState() reflects the session at that moment.
 */
data class TiersUiState(
    val isLoading       : Boolean          = true,
    val tierItems            		 : ImmutableList<TierItemEntity> = persistentListOf(),
    val loyaltyPoints			: String = Session.provideUserLoyaltyPoints().toString(),
    val tierToReach					: String = Session.provideLoyaltyNearestHigherTier(),
    val pointsToReachTier				: Int = Session.provideLoyaltyPointsToReachTier(),
    val currentTier				: TierEntity? = TierEntity.loadCurrentTier(),
    val progressPercentage				: Float = Session.provideLoyaltyTierPointsProgressPercentage(),
    val tierPoints				: Int = Session.provideLoyaltyTierPoints(),
    override val error         : DcaError?        = null
) : ErrorState()
