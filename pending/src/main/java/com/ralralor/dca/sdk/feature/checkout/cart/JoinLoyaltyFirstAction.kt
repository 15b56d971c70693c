/*
 * Callback that, in the given coroutine scope, hides the bottom sheet and then clears the view
 * model's busy flag. Because hide suspends, busy is cleared only after it returns.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class JoinLoyaltyFirstAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val fragment: AbstractCartFragment,
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            sheetState.hide()
            fragment.getViewModel().setBusy(false)
        }
    }
}
