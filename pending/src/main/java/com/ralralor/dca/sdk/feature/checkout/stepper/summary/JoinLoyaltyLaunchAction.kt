/*
 * Callback that launches a coroutine in the given scope and calls sheetState.l(). It clears the
 * view model's processing flag only after that call returns.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import w0.s4_2

internal class JoinLoyaltyLaunchAction(
    private val scope: CoroutineScope,
    private val sheetState: s4_2,
    private val fragment: AbstractStepperSummaryFragment
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            sheetState.l()

            fragment.viewModel.processing = false
        }
    }
}
