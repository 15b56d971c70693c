/*
 * A no-argument action that makes the fragment observe the user reset when enabled, and otherwise
 * opens home through the fragment's navigation handler.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import com.ralralor.dca.sdk.navigation.feature.Home

class NavigateHomeOrRefreshAction(
    private val enabled: Boolean,
    private val fragment: DorriRaFragment
) : Function0<Unit> {

    override fun invoke(): Unit {
        if (enabled) {
            fragment.observeUserReset()
        } else {
            val presenter = fragment.navigationHandler
            val action = Home.HomeAction(
                navigateInsideTab = true,
                selectedTab = true,
                reset = true
            )
            // Nothing opens when there is no navigation handler.
            presenter?.openHome(action)
        }
    }
}
