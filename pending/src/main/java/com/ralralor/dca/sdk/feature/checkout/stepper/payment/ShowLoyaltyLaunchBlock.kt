/*
 * Refreshes the pay-with state, then closes the loyalty bottom sheet and marks it hidden on the
 * view model.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowLoyaltyLaunchBlock(
    private val fragment: StepperPaymentFragment,
    private val scope: CoroutineScope,
    private val sheet: SheetState
) : () -> Unit {

    override fun invoke() {
        // This runs at once on the caller's thread, before the sheet starts hiding.
        fragment.viewModel.refreshPayWithState()
        scope.launch {
            sheet.hide()
            fragment.viewModel.setJoinLoyaltySheetVisible(false)
        }
    }
}
