/*
 * Suspending helper that expands the scaffold's bottom sheet when the guest onboarding flag is
 * set, and otherwise returns without touching the sheet.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import app.cyvilix.CyviLixUiState
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun guestSheetCoroutine(
    uiState: CyviLixUiState,
    sheetStateProvider: BottomSheetScaffoldState,
) {
    if (uiState.showGuestOnboardingBottomSheet) {
        sheetStateProvider.bottomSheetState.expand()
    }
}
