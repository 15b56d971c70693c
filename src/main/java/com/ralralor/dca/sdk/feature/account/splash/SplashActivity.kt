/*
 * Decides where the app goes after the splash screen. If the view model reports a missing address,
 * it routes to a start screen. Otherwise it starts a branch search using the session's delivery
 * information and current address.
 */
package com.ralralor.dca.sdk.feature.account.splash

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.navigation.feature.Home
import app.checkout5.DeliveryType

class SplashActivity : AbstractSplashActivity() {

    override fun onStartFlow() {
        if (viewModel.isAddressMissing()) {
            routeStartScreen()
        } else {
            openDeliveryStep()
        }
    }

    fun openDeliveryStep() {
        // With no delivery information in the session, the search falls back to the door-delivery
        // code. Coordinates are passed as null when no current address is stored.
        val deliveryInfo = Session.provideDeliveryInformation()
        viewModel.searchBranch(
            deliveryType = deliveryInfo?.deliveryType ?:  DeliveryType.DOOR_DELIVERY.code,
            coordinates = Session.provideCurrentAddress()?.coordinates,
        )
    }

    private fun routeStartScreen() {
        val action = viewModel.getNavigation()
        // A navigation action from the view model takes precedence over both home variants, and
        // the splash is finished through the router after navigating.
        if (action != null) {
            this.router.navigate(action)
            router.finish()
        } else if (viewModel.isCmsEnabled) {
            // With CMS enabled, home is opened only from inside the handleConfiguration callback,
            // with the language prompt requested and the flow cleaned.
            handleConfiguration {
                router.openHomeWithAction(
                    Home.HomeAction(
                        cleanFlow = true,
                        showLanguage = true,
                        fromSplash = true
                    ),
                )
                router.finish()
            }
        } else if (!viewModel.isCmsEnabled) {
            // Without CMS, home opens directly with a clean flow and no language prompt.
            router.openHome(
                cleanFlow = true,
                fromSplash = true,
            )
        }
    }

}
