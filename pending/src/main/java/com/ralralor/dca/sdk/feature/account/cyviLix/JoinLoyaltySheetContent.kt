/*
 * Renders the join-loyalty sheet composable with the CMS configs (an empty list when null), a
 * JoinSheetLauncher built from this class's own scope, sheet state and fragment, and a retry
 * action. On retry, the fragment's view model dismisses the sheet. A coroutine then calls
 * sheetState.l() and clears the refreshing flag.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.zalsara.JoinLoyaltySheet
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import g0.k_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import w0.s4_2

internal class JoinLoyaltySheetContent(
    private val cmsConfigs: List<CmsConfigModal>?,
    private val scope: CoroutineScope,
    private val sheetState: s4_2,
    private val fragment: CyviLixFragment,
) {

    @Composable
    fun renderSheet(
        scope2: k_2,
        modifier: Modifier
    ) {
        JoinLoyaltySheet.joinLoyaltySheetContent(
            modifier = modifier,
            cmsConfigs = cmsConfigs ?: emptyList(),
            launchPortal = JoinSheetLauncher(scope, sheetState, fragment),
            retryAction = ({
                fragment.viewModelOf().dismissSheet()
                // The refreshing flag is cleared only after sheetState.l() returns inside this
                // coroutine, never before it.
                scope.launch {
                    sheetState.l()
                    fragment.viewModelOf().setRefreshing(false)
                }
            })
        )
    }
}
