/*
 * Shows a confirmation bottom sheet for clearing the basket. The caller controls it through
 * `visible`. The confirm button runs `onPositiveAction`. Both the cancel button and dismissing the
 * sheet run `onDismissRequest`. The title string is also used as the confirm button's label.
 */
package app.ui.clearbasket

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.zalsara.ApproveBottomSheetContent
import app.res.DrawableIds
import app.res.TextIds
import app.ui.bottomsheet.AppModalBottomSheet

/**
 * The opt-in is needed because `rememberModalBottomSheetState` is an experimental Material3 API.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ClearBasketBottomSheet(visible: Boolean, onDismissRequest: () -> Unit, onPositiveAction: () -> Unit
) {
    // `skipPartiallyExpanded = true` makes the sheet open fully, with no half-height state. The
    // content lambda receives a modifier that is passed on to the approve content.
    AppModalBottomSheet(
        onDismissRequest = onDismissRequest,
        visible = visible,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        content = {
            ApproveBottomSheetContent(
                modifier = it,
                iconRes = DrawableIds.clearBasketIcon,
                title = stringResource(TextIds.clearBasketTitle),
                message = stringResource(TextIds.clearBasketDescription),
                positiveText = stringResource(TextIds.clearBasketTitle),
                negativeText = stringResource(TextIds.cancel),
                positiveAction = onPositiveAction,
                negativeAction = onDismissRequest
            )
        }
    )
}
