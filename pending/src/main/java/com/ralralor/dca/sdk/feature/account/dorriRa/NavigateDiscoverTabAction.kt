/*
 * A no-argument action that selects the DISCOVER tab of the hosting home activity's bottom
 * navigation, but only when the UI state is enabled.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import com.ralralor.dca.sdk.feature.account.home.BaseHomeActivity
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import app.navigation.NavigationHandler
import uistate.UiState

class NavigateDiscoverTabAction(
    private val state: UiState,
    private val fragment: DorriRaFragment
) : Function0<Unit> {

    override fun invoke(): Unit {
        if (state.isEnabled()) {
            val activity = fragment.activity
            // This is null when the fragment is detached or hosted elsewhere, and the safe calls
            // below then do nothing.
            val baseActivity: BaseHomeActivity<*>? = (activity as? HomeActivity)
            val bottomNavigationController = baseActivity?.bottomNavigationController
            // The index passed is the enum ordinal, so it depends on HomeTab's declaration order.
            bottomNavigationController?.selectTab(NavigationHandler.HomeTab.DISCOVER.ordinal)
        }
    }
}
