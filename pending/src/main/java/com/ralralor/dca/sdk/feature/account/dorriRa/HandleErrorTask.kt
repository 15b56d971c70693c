/*
 * Passes any error from the UI state to the fragment, then sends a null ErrorEvent to the view
 * model.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import uistate.UiState

class HandleErrorTask(
    private val state: UiState,
    private val fragment: DorriRaFragment
) {

    fun run() {
        val error = state.error()
        if (error != null) {
            fragment.reportError(error)
        }
        // This is sent even when there was no error.
        fragment.viewModel.sendEvent(LoyaltyEvent.ErrorEvent(null))
    }
}
