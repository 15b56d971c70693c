/*
 * Callback that calls reloadLoyalty on the calling thread before launching anything. It then
 * starts a coroutine that calls sheetState.l() and afterwards clears the processing flag.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import w0.s4_2

internal class JoinLoyaltyResumeAction(
    private val fragment: AbstractStepperSummaryFragment,
    private val scope: CoroutineScope,
    private val sheetState: s4_2
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.reloadLoyalty()
        scope.launch {
            sheetState.l()
            fragment.viewModel.processing = false

        }
    }
}
