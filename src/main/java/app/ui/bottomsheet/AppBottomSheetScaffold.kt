/*
 * Wraps Material 3's BottomSheetScaffold so a screen supplies its sheet, its main content and an
 * optional layer drawn over that content. The main content receives the scaffold's padding values.
 * The overlay appears only when showOverlappedContent is true and is laid on top of the main
 * content in a full-size Box. The defaults give a 56dp peek height and an empty drag handle.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    showOverlappedContent: Boolean = false,
    sheetState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
    sheetPeekHeight: Dp = SheetDimens.sheetTopOffset,
    sheetDragHandle: @Composable () -> Unit = {},
    sheetSwipeEnabled: Boolean = true,
    topBar: @Composable (() -> Unit)? = null,
    snackbarHost: @Composable (SnackbarHostState) -> Unit = {},
    sheetContent: @Composable ColumnScope.() -> Unit,
    screenContent: @Composable (paddingValues: PaddingValues) -> Unit,
    overlappedContent: @Composable () -> Unit
) {
    // The first four arguments are positional and must stay in BottomSheetScaffold's own parameter
    // order: sheet content, modifier, scaffold state, peek height.
    BottomSheetScaffold(
        sheetContent, modifier, sheetState, sheetPeekHeight,
        sheetDragHandle = sheetDragHandle,
        sheetSwipeEnabled = sheetSwipeEnabled,
        topBar = topBar,
        snackbarHost = snackbarHost
    ){ paddingValues->
        Box(modifier = Modifier.fillMaxSize()) {
            screenContent(paddingValues)
            // As the Box's later child, the overlay draws above screenContent and receives no
            // padding.
            if(showOverlappedContent)
                overlappedContent()
        }
    }
}
