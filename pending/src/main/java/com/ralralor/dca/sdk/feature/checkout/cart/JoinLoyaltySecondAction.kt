/*
 * Calls optInLoyalty on the view model right away, before the coroutine starts. Inside the scope
 * it then hides the sheet and clears the busy flag once the hide returns.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class JoinLoyaltySecondAction(
    private val fragment: AbstractCartFragment,
    private val scope: CoroutineScope,
    private val hide: SheetState,
) : () -> Unit {

    override fun invoke() {
        fragment.getViewModel().optInLoyalty()
        scope.launch {
            hide.hide()
            fragment.getViewModel().setBusy(false)
        }
    }
}
