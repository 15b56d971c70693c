/*
 * Keeps a loyalty screen's state in one MutableStateFlow, which the screen reads through uiState.
 * Every setter and both network calls change that state only by copying the current CyviLixUiState
 * inside update. The init block raises fetchBanners and decides the onboarding sheet from the
 * session, and resetFlags lowers fetchBanners again. loadLoyaltyBanners and updateUser run in the
 * supervised view-model scope and raise loading before calling AccountApi. They clear loading when
 * the result arrives, and updateUser also stores failures in error until reset clears it.
 */
package app.cyvilix

import kotlinx.collections.immutable.toImmutableList
import app.account.api.AccountApi
import app.account.api.CmsService
import app.base2.BaseViewModel
import app.delivery.LoyaltyBannersEntity
import app.delivery.TierEntity
import app.delivery.UserLoyaltyEntity
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBanners
import com.ralralor.dca.uipack.components.core.model.configuration.BrandItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class CyviLixViewModel constructor(
    cmsManager: CmsService,
    private val accountManager: AccountApi,
    private val loyaltyBannersMapper: Mapper<List<LoyaltyBanners>, LoyaltyBannersEntity>,
    private val userLoyaltyEntityMapper: Mapper<User, UserLoyaltyEntity>
) : BaseViewModel() {

    /**
     * Read once at construction, so a CMS config that changes later is not reflected here; null
     * when the config or its brand list is absent.
     */
    private val brandItems: List<BrandItem>? = cmsManager.getCmsConfig()?.brandList
    private var hasMissingInformations: Boolean = false

    private val _uiState: MutableStateFlow<CyviLixUiState> =
        MutableStateFlow(CyviLixUiState())

    /**
     * Relies on _uiState being declared above, since property initializers and init blocks run in
     * source order.
     */
    init {
        _uiState.update { currentState ->
            currentState.copy(
                fetchBanners = true,
                cmsConfigs = cmsManager.getCmsConfigList()?.let { it.toImmutableList() },
                // Guests always see the onboarding sheet; logged-in users only without loyalty consent
                showGuestOnboardingBottomSheet = if (Session.isLoggedIn()) {
                    // A null user or a null consentLoyalty is not equal to false, so the sheet
                    // stays hidden for that logged-in user.
                    Session.provideUser()?.consentLoyalty == false
                } else {
                    true
                }
            )
        }
    }

    val uiState = _uiState.asStateFlow()

    /**
     * Clears only error; loading and every other flag keep their current values.
     */
    fun reset(){
        _uiState.update { currentState ->
            currentState.copy(
                error = null
            )
        }
    }

    /**
     * Lowers only fetchBanners; init is the only place in this class that raises it.
     */
    fun resetFlags(){
        _uiState.update { currentState ->
            currentState.copy(
                fetchBanners = false
            )
        }
    }

    fun getBrandItems(): List<BrandItem>? {
        return brandItems
    }

    /**
     * On failure loading is cleared, but error is not set and bannerEntity keeps its previous
     * value.
     */
    fun loadLoyaltyBanners() {
        launchInViewModelScopeSupervised {
            setLoading(true)
            accountManager.getLoyaltyBanners()
                .doOnSuccess {
                    _uiState.update { currentState ->
                        currentState.copy(
                            bannerEntity = loyaltyBannersMapper.apply(it)
                        )
                    }
                    setLoading(false)
                }
                .doOnError { loadLoyaltyBannersError ->
                    setLoading(false)
                }
        }
    }


    /**
     * loading defaults to false, so a failure reported here also ends the loading state raised
     * before the call.
     */
    private fun setError(error: DcaError, loading: Boolean = false ) {
        _uiState.update { currentState ->
            currentState.copy(
                error = error,
                loading = loading
            )
        }
    }

    /**
     * The argument is written as is into showGuestOnboardingBottomSheet, so true shows the sheet.
     */
    fun setConsentLoyalty(consentLoyalty: Boolean) {

        _uiState.update { currentState ->
            currentState.copy(
                showGuestOnboardingBottomSheet = consentLoyalty
            )
        }
    }
    /**
     * The argument goes to showJoinLoyaltyBottomSheet; the refreshing field is written by
     * setInitialized instead.
     */
    fun setRefreshing(refreshing: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(
                showJoinLoyaltyBottomSheet = refreshing
            )
        }
    }

    fun setLoading(loading: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(
                loading = loading
            )
        }
    }
    fun setUserLoaded(userLoaded: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(
                showNotificationBottomSheet = userLoaded
            )
        }
    }
    fun setShowTerms(showTerms: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(notificationsAllowed = showTerms)
        }
    }

    fun setInitialized(initialized: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(refreshing = initialized)
        }
    }

    /**
     * Resends the session user's stored profile with only the loyalty consent replaced by consent.
     * Both name checks run before loading is raised, so an early return leaves loading unchanged.
     */
    fun updateUser(consent:Boolean = true){
        launchInViewModelScopeSupervised {
            val user = Session.provideUser()
            val firstName = user?.firstName
            // A null user also ends here, because its firstName reads as null.
            if (firstName.isNullOrEmpty()) {
                setError(errorMapper.createUnknownError())
                return@launchInViewModelScopeSupervised
            }
            val lastName = user?.lastName
            if (lastName.isNullOrEmpty()) {
                setError(errorMapper.createUnknownError())
                return@launchInViewModelScopeSupervised
            }
            setLoading(true)
            // On success loading ends and fetchProfile is raised. A null updatedUser gives null ==
            // false, which is false, so the onboarding sheet is hidden.
            accountManager.updateProfile(
                user?.firstName!!,
                user.lastName!!,
                user.email,
                user.carPlate,
                user.birthday,
                user.gender,
                consent,
                user.comoCustomAttributes
            )
                .doOnSuccess { updatedUser ->
                    _uiState.update { currentState ->
                        currentState.copy(
                            loading = false,
                            fetchProfile = true,
                            showGuestOnboardingBottomSheet = updatedUser?.consentLoyalty == false
                        )
                    }
                }
                .doOnError { error ->
                    setError(error)
                }
        }
    }

    /**
     * Tier, points and progress come from Session, not from user, so they reflect whatever the
     * session holds at call time. A null consentLoyalty hides the sheet, as in init.
     */
    fun applyUser(user: User) {
        _uiState.update { currentState ->
            currentState.copy(
                userState = userLoyaltyEntityMapper.apply(user),
                showGuestOnboardingBottomSheet = user.consentLoyalty == false,
                currentTier = TierEntity.loadCurrentTier(),
                pointsToReachTier = Session.provideLoyaltyPointsToReachTier(),
                tierToReach = Session.provideLoyaltyNearestHigherTier(),
                progressPercentage = Session.provideLoyaltyTierPointsProgressPercentage()
            )
        }
        hasMissingInformations = user.missingInformations?.isNotEmpty() == true
    }
}
