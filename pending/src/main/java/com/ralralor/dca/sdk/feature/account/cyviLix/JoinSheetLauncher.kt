/*
 * Callable action that launches a coroutine which calls l() on the sheet state and then clears the
 * view model's join-loyalty sheet flag.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import w0.s4_2

internal class JoinSheetLauncher(
    private val scope: CoroutineScope,
    private val sheetState: s4_2,
    private val fragment: CyviLixFragment,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            sheetState.l()
            fragment.viewModelOf().setShowJoinLoyaltyBottomSheet(false)
        }
    }
}
