/*
 * Holds the account tab's state in one MutableStateFlow and exposes it read-only to the fragment.
 * Simple flag changes arrive as LoyaltyEvent values that reduce the flow. Profile data, login
 * state and CMS configs are copied in by dedicated methods from the user object, Session,
 * TierEntity and CmsService. updateUser posts the loyalty consent through AccountApi on a
 * supervised coroutine and reports loading, errors and success back as events.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import app.mapper.Mapper as Function
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.delivery.TierEntity
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.ui.ext.PriceFormatter
import app.ui.ext2.launchInViewModelScopeSupervised
import app.base2.BaseViewModel
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.core.model.loyalty.PunchCard
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import punchcard.PunchCardEntity as PunchCardItem
import app.dorrira.DorriRaUiState as AccountLoyaltyUiState

class DorriRaViewModel(
    private val accountManager: AccountApi,
    private val checkoutManager: CartService,
    private val cmsManager: CmsService,
    private val punchCardsMapper: Function<List<PunchCard>?, List<PunchCardItem>>
) : BaseViewModel() {

    /**
     * Every write goes through update, so changes from events and from coroutines are each applied
     * atomically.
     */
    private val uiState = MutableStateFlow(AccountLoyaltyUiState())

    val state = uiState.asStateFlow()


    init {
        // CMS configs are read once, when the view model is created. A null list stays null, and
        // the fragment treats it as empty.
        uiState.update { it.copy(cmsConfigs = cmsManager.getCmsConfigList()?.toImmutableList()) }
    }


    private fun mapPunchCards(punchCard: List<PunchCard>?): List<PunchCardItem> {
        return punchCardsMapper.apply(punchCard)
    }

    fun refreshAccount()
    {

        // Only the cart is refreshed here; the fragment reloads the profile separately.
        checkoutManager.refreshCart()

    }

    fun clearSession() = accountManager.clearSession()

    fun sendEvent(event: LoyaltyEvent) {
        // Each event type decides which field it changes; this method only applies it to the
        // shared flow.
        event.reduce(uiState)
    }


    /**
     * A null user gives consentLoyalty = false. currentTier is the session's on every call.
     */
    fun updateFromUser(user: User?) {
        // Amounts are parsed with PriceFormatter. loyaltyPoints is narrowed with toInt, while
        // tierPoints keeps the parsed type. Tier progress and the next tier come from Session, not
        // from the user.
        uiState.update {
            it.copy(

                consentLoyaltyEnabled = user?.consentLoyalty == true,
                pointsToReachTier = Session.provideLoyaltyPointsToReachTier(),
                progressPercentage = Session.provideLoyaltyTierPointsProgressPercentage(),

                loyaltyPoints = PriceFormatter.parseAmount(user?.loyaltyPoints).toInt(),

                punchCardList = mapPunchCards(user?.punchCard).toImmutableList(),
                tierPoints = PriceFormatter.parseAmount(user?.tierPoints),
                tierToReach = Session.provideLoyaltyNearestHigherTier(),
                currentTier = TierEntity.loadCurrentTier()
            )
        }
    }

    fun updateLoginState(){

        // Both login and consent are read again from Session's current user at call time.
        uiState.update { it.copy(isLoggedIn = Session.isLoggedIn(),                consentLoyaltyEnabled = Session.provideUser()?.consentLoyalty == true)}
    }

    fun updateUser(isConsent: Boolean = true) {
        launchInViewModelScopeSupervised {

            Session.provideUser()?.let { user ->
                if (user.firstName.isNullOrEmpty() || user.lastName.isNullOrEmpty()) {
                    sendEvent(LoyaltyEvent.Error(errorMapper.defaultError()))
                    return@launchInViewModelScopeSupervised
                }

                sendEvent(LoyaltyEvent.Loading(true))

                accountManager.updateProfile(
                    firstName = user.firstName!!,
                    lastName = user.lastName!!,
                    email = user.email,
                    carPlate = user.carPlate,
                    birthday = user.birthday,
                    gender = user.gender,
                    consentLoyalty = isConsent,
                    user.comoCustomAttributes
                ).doOnSuccess {
                    sendEvent(LoyaltyEvent.Loading(false))
                    // A success whose returned user has no consent only clears loading and leaves
                    // the sheet open.
                    if(it?.consentLoyalty == true) {

                        uiState.update {
                            it.copy(
                                showJoinLoyaltyBottomSheet = false,
                                consentLoyaltyEnabled = true,
                            )
                        }
                        sendEvent(LoyaltyEvent.NavigateToHome(true))
                    }


                }.doOnError { error ->

                    sendEvent(LoyaltyEvent.Loading(false))
                    sendEvent(LoyaltyEvent.Error(error))
                }
            } ?: run {
                // With no session user, no request is made and the default error is shown.
                sendEvent(LoyaltyEvent.Error(errorMapper.defaultError()))
            }
        }
    }


}
