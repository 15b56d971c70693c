/*
 * Renders the fragment's page content, wrapped in an inverted AppCloudy container only while the
 * UI state's guest onboarding sheet flag is set.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.cloudy.AppCloudy
import app.cyvilix.CyviLixUiState

internal class GuestContent(
    private val uiState: CyviLixUiState,
    private val fragment: CyviLixFragment,
) {
    @Composable
    internal fun render(paddingValues: PaddingValues) {
        if (uiState.showGuestOnboardingBottomSheet) {
            AppCloudy(
                isInverted = true
            ) {
                // Both branches render the same page content; only the wrapper differs.
                fragment.PageContent(uiState)
            }
        } else {
            fragment.PageContent(uiState)
        }
    }
}
