/*
 * Supplies the content of a notification-permission bottom sheet. Its close and done callbacks
 * each launch a coroutine on the given scope that first calls l() on the shared sheet state and
 * then clears the view model's notification-sheet flag.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.zalsara.AllowNotificationSheetContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import w0.s4_2

internal class AllowNotificationsSheet(
    private val scope: CoroutineScope,
    private val sheetState: s4_2,
    private val fragment: CyviLixFragment,
) {

    @Composable
    internal fun ColumnScope.SheetContent(
        modifier: Modifier,
    ) {
        AllowNotificationSheetContent(
            modifier = modifier,
            onCloseClick = {
                scope.launch {
                    sheetState.l()
                    fragment.viewModelOf().setShowNotificationBottomSheet(false)
                }
            },
            onDoneClick = {
                fragment.requestNotificationPermission()
                scope.launch {
                    // Done differs from close only in requesting notification permission first,
                    // and that request runs outside the coroutine.
                    sheetState.l()
                    fragment.viewModelOf().setShowNotificationBottomSheet(false)
                }
            },
        )
    }
}
