/*
 * Sends only ShowNotificationBottomSheetEvent(false) to the fragment's view model, with no
 * permission request.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

class SetLoadingFalseAction(
    private val fragment: DorriRaFragment
) : Function0<Unit> {

    override fun invoke(): Unit {
        fragment.viewModel.sendEvent(LoyaltyEvent.ShowNotificationBottomSheetEvent(false))
    }
}
