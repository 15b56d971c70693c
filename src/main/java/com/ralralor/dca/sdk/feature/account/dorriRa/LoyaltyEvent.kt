/*
 * Defines the events the account screen sends to its view model. Each event carries one value and
 * overwrites exactly one field of the UI state. DorriRaViewModel.sendEvent hands its state flow to
 * reduce. Because every subclass is a data class, two events holding the same value are equal.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import com.ralralor.dca.core.model.DcaError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.dorrira.DorriRaUiState as AccountLoyaltyUiState

sealed class LoyaltyEvent {
    /**
     * Implementations change the flow only through update, replacing one field on a copy of the
     * current state.
     */
    abstract fun reduce(state: MutableStateFlow<AccountLoyaltyUiState>)


    /**
     * A null error clears the error being shown; the fragment sends that after each display.
     */
    data class Error(val error: DcaError?) : LoyaltyEvent() {
        override fun reduce(state: MutableStateFlow<AccountLoyaltyUiState>) {
            state.update { it.copy(error = error) }
        }
    }

    data class Loading(val show: Boolean) : LoyaltyEvent() {
        override fun reduce(state: MutableStateFlow<AccountLoyaltyUiState>) {
            state.update { it.copy(isLoading = show) }
        }
    }

    data class Refreshing(val show: Boolean) : LoyaltyEvent() {
        override fun reduce(state: MutableStateFlow<AccountLoyaltyUiState>) {
            state.update { it.copy(isRefreshing = show) }
        }
    }

    data class ShowNotificationBottomSheet(val show: Boolean) : LoyaltyEvent() {
        override fun reduce(state: MutableStateFlow<AccountLoyaltyUiState>) {
            state.update { it.copy(showNotificationBottomSheet = show) }
        }
    }

    data class NavigateToHome(val show: Boolean) : LoyaltyEvent() {
        override fun reduce(state: MutableStateFlow<AccountLoyaltyUiState>) {
            state.update { it.copy(shouldNavigateToHome = show) }
        }
    }

    data class ShowJoinLoyaltyBottomSheet(val show: Boolean) : LoyaltyEvent() {
        override fun reduce(state: MutableStateFlow<AccountLoyaltyUiState>) {
            state.update { it.copy(showJoinLoyaltyBottomSheet = show) }
        }
    }

    data class NotificationsAllowed(val show: Boolean) : LoyaltyEvent() {
        override fun reduce(state: MutableStateFlow<AccountLoyaltyUiState>) {
            state.update { it.copy(notificationsAllowed = show) }
        }
    }
}
