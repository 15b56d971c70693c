/*
 * Requests notification permission from the fragment, then sends
 * ShowNotificationBottomSheetEvent(false) to its view model.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

class RefreshAndHideLoadingAction(
    private val fragment: DorriRaFragment
) : Function0<Unit> {

    override fun invoke(): Unit {
        fragment.requestNotificationPermission()
        fragment.viewModel.sendEvent(LoyaltyEvent.ShowNotificationBottomSheetEvent(false))
    }
}
