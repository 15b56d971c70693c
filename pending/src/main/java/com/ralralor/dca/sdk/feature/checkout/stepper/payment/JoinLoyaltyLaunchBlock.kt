/*
 * Closes a bottom sheet from the given coroutine scope and then marks the loyalty join sheet
 * hidden on the fragment's view model.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class JoinLoyaltyLaunchBlock(
    private val scope: CoroutineScope,
    private val sheet: SheetState,
    private val fragment: StepperPaymentFragment
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // hide suspends until the sheet has finished hiding, so the visibility flag is cleared
            // only afterwards.
            sheet.hide()
            fragment.viewModel.setJoinLoyaltySheetVisible(false)
        }
    }
}
