/*
 * Holds the loyalty screen's state as one immutable value: flags, error, bottom-sheet switches,
 * tier and points figures, punch cards and CMS configuration.
 */
package app.dorrira

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import app.ui.ext.orZero as valueOrZero
import punchcard.PunchCardEntity as PunchCardItem
import async.Async
import async.emptyAsync
import app.delivery.TierEntity

/**
 * Session-backed defaults are evaluated on each construction that omits them, so a new state
 * reflects the session at that moment, while copy() keeps earlier values. currentTier starts as
 * TierEntity.empty(), not null.
 */
data class DorriRaUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: DcaError? = null,
    val loyaltyPoints: Int = Session.provideUserLoyaltyPoints(),
    val showNotificationBottomSheet: Boolean = false,
    val showJoinLoyaltyBottomSheet: Boolean = false,
    val notificationsAllowed: Boolean = true,
    val isLoggedIn: Boolean = Session.isLoggedIn(),
    val tierToReach: String = Session.provideLoyaltyNearestHigherTier(),
    val pointsToReachTier: Int = Session.provideLoyaltyPointsToReachTier(),
    val currentTier: TierEntity? = TierEntity.empty(),
    val progressPercentage: Float = Session.provideLoyaltyTierPointsProgressPercentage(),
    val tierPoints: Double = Session.provideUser()?.tierPoints.valueOrZero(),
    val punchCardList: Async<PunchCardItem> = emptyAsync(),
    val cmsConfigs: Async<CmsConfigModal>? = emptyAsync(),
    val consentLoyaltyEnabled: Boolean = true,
    val shouldNavigateToHome: Boolean = false
)
