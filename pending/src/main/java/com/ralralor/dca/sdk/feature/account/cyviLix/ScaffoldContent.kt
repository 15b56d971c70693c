/*
 * Composable sheet content that shows the loyalty onboarding sheet only when the guest onboarding
 * flag is set, and routes the sheet's primary action by session state.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.zalsara.LoyaltyGuestOnboardingSheet
import app.cyvilix.CyviLixUiState
import com.ralralor.dca.core.model.Session
import l00.a_2

internal class ScaffoldContent(
    private val uiState: CyviLixUiState,
    private val fragment: CyviLixFragment,
) {
    @Composable
    internal operator fun ColumnScope.invoke() {
        if (uiState.showGuestOnboardingBottomSheet) {
            // When the UI state holds no CMS configs, the brands value falls back to a_2.a().
            val brands = uiState.cmsConfigs ?: a_2.a()
            // Dismissal goes straight to the fragment. The primary click sets a view-model flag
            // for logged-in non-members and otherwise calls the fragment directly.
            LoyaltyGuestOnboardingSheet(
                brands = brands,
                onDismiss = fragment::dismissGuestSheet,
                onPrimaryClick = {
                    if (Session.isUserLoggedAndNonLoyal()) {
                        // User is logged in but not a loyalty member: show join loyalty sheet
                        fragment.viewModelOf().setShowJoinLoyaltyBottomSheet(true)
                    } else {
                        // User is guest
                        fragment.showJoinLoyalty()
                    }
                }
            )
        }
    }
}
