/*
 * Renders the join-loyalty sheet body as a composable and wires its two callbacks to the sheet
 * state and the fragment's view model. Both callbacks launch a coroutine on the given scope that
 * hides the sheet and then sends ShowJoinLoyaltyBottomSheetEvent(false). The second callback first
 * calls updateUser.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import loyaltysheet.JoinLoyaltySheetContent

class JoinLoyaltyBottomSheetContent(
    private val list: List<CmsConfigModal>?,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val fragment: DorriRaFragment
) {

    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
        modifier: Modifier
    ): Unit {
        // A null list is passed on as an empty list.
        JoinLoyaltySheetContent(modifier, list.orEmpty(),
            { scope.launch {
            // hide suspends, so the event is sent only after it returns.
            sheetState.hide()
            fragment.viewModel.sendEvent(LoyaltyEvent.ShowJoinLoyaltyBottomSheetEvent(false))
        } }) { fragment.viewModel.updateUser()
            scope.launch {
                sheetState.hide()
                fragment.viewModel.sendEvent(
                    event =
                        LoyaltyEvent.ShowJoinLoyaltyBottomSheetEvent(false)
                )
            }
        }
    }
}
