/*
 * Home activity that, on its first creation, opens the tab named by the intent's initial_tab extra
 * and can push the in-restaurant fragment on top. A recreated activity (non-null saved state)
 * skips both, which leaves the navigation controller's restored state alone.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.os.Bundle
import app.navigation.NavigationHandler

class HomeActivity : BaseHomeActivity()  {

    /** A catalogue position for the home tab to scroll to once it is shown, consumed there. */
    var pendingCategoryPosition: Long? = null

    /**
     * Compares the tab against six HomeTab ordinals and selects the one that matches. Any other
     * value, including the DISCOVER default, selects nothing, and a null navigationController
     * turns every branch into a no-op.
     */
    private fun navigateToTab(tab: Int) {
        when {

            tab == NavigationHandler.HomeTab.LOYALTY_HOME.ordinal -> {
                navigationController?.selectTab(NavigationHandler.HomeTab.LOYALTY_HOME.ordinal)

            }

            tab == NavigationHandler.HomeTab.OFFERS.ordinal -> {
                navigationController?.selectTab(NavigationHandler.HomeTab.OFFERS.ordinal)

            }
            tab == NavigationHandler.HomeTab.CART.ordinal -> {
                navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)

            }
            tab == NavigationHandler.HomeTab.ORDERS.ordinal -> {
                navigationController?.selectTab(NavigationHandler.HomeTab.ORDERS.ordinal)

            }

            tab == NavigationHandler.HomeTab.SETTINGS.ordinal -> {
                navigationController?.selectTab(NavigationHandler.HomeTab.SETTINGS.ordinal)

            }
            tab == NavigationHandler.HomeTab.LOYALTY_PROFILE.ordinal -> {
                navigationController?.selectTab(NavigationHandler.HomeTab.LOYALTY_PROFILE.ordinal)

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Without the extra, the DISCOVER ordinal is used, which navigateToTab ignores, so no
            // tab is selected here.
            val tab = intent.getIntExtra(
                "initial_tab",
                NavigationHandler.HomeTab.DISCOVER.ordinal,
            )
            this.navigateToTab(tab)
            // The restaurant link (a table's code) opens the dine-in menu, whose cards push onto these tabs
            if (intent.getBooleanExtra("is-in-restaurant", false)) navigationController?.pushFragment(HomeInRestaurantFragment())
        }
    }
}
