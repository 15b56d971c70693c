package app.cyvilix

import async.Async
import async.uninitialized
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import app.delivery.LoyaltyBannersEntity
import app.delivery.TierEntity
import app.delivery.UserLoyaltyEntity

/**
 * Every field has a default, so CyviLixUiState() is a valid start state: notificationsAllowed
 * starts true, cmsConfigs starts uninitialized rather than null, and currentTier starts as
 * TierEntity.loadCurrentTier() rather than null.
 */
data class CyviLixUiState(
  val loading: Boolean = false,
  val error: DcaError? = null,
  val refreshing: Boolean = false,
  val fetchProfile: Boolean = false,
  val showGuestOnboardingBottomSheet: Boolean = false,
  val showJoinLoyaltyBottomSheet: Boolean = false,
  val showNotificationBottomSheet: Boolean = false,
  val notificationsAllowed: Boolean = true,
  val cmsConfigs: Async<CmsConfigModal>? = uninitialized(),
  val userState: UserLoyaltyEntity? = null,
  val currentTier: TierEntity? = TierEntity.loadCurrentTier(),
  val pointsToReachTier: Int = 0,
  val tierToReach: String = "",
  val progressPercentage: Float = 0F,
  val fetchBanners: Boolean = false,
  val bannerEntity: LoyaltyBannersEntity? = null
)
