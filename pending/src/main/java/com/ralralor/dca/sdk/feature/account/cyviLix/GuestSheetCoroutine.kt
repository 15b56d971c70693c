package com.ralralor.dca.sdk.feature.account.cyviLix

import app.cyvilix.CyviLixUiState
import w0.q_2

internal suspend fun guestSheetCoroutine(
    uiState: CyviLixUiState,
    sheetStateProvider: q_2,
) {
    // Returns without suspending unless the guest onboarding flag is set.
    if (uiState.showGuestOnboardingBottomSheet) {
        sheetStateProvider.a().d()
    }
}
