/*
 * Switches the home bottom navigation to the LOYALTY_HOME tab when the UI state reports a member.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import com.ralralor.dca.sdk.feature.account.home.BaseHomeActivity
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import app.navigation.NavigationHandler
import uistate.UiState

class NavigateCyviLixTask(
    private val state: UiState,
    private val fragment: DorriRaFragment
) {

    fun run() {
        if (state.isMember()) {
            val activity = fragment.activity
            // This is null when the fragment has no activity or the activity is not a
            // HomeActivity, and then nothing happens.
            val baseActivity: BaseHomeActivity? = (activity as? HomeActivity)
            val bottomNavigationController = baseActivity?.navigationController
            // selectTab receives the enum's ordinal, so the index follows HomeTab's declaration
            // order.
            bottomNavigationController?.selectTab(NavigationHandler.HomeTab.LOYALTY_HOME.ordinal)
        }
    }
}
