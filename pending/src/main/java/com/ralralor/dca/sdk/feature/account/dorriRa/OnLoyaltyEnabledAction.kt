/*
 * When the UI state is enabled, opens the tiers screen through the fragment's navigation handler,
 * if one is set.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import uistate.UiState

class OnLoyaltyEnabledAction(
    private val state: UiState,
    private val fragment: DorriRaFragment
) : Function0<Unit> {

    override fun invoke(): Unit {
        if (state.isEnabled()) {
            val presenter = fragment.navigationHandler
            presenter?.openTiers()
        }
    }
}
