/*
 * Shows a modal bottom sheet with a title and a description, shown or hidden by visible. The sheet
 * can be dismissed by the sheet's own dismiss request, which calls dismissListener at once, or by
 * the action in its content, which first animates the sheet closed.
 */
package delivery

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import app.ui.bottomsheet.AppModalBottomSheet
import kotlinx.coroutines.launch
import app.zalsara.AppQuickInformationSheetContent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showQuickInfo(visible: Boolean, title: String, desc: String, dismissListener: () -> Unit) {

    val coroutineScope = rememberCoroutineScope()

    val bottomSheetState = rememberModalBottomSheetState()

    AppModalBottomSheet(onDismissRequest = dismissListener, visible = visible, sheetState = bottomSheetState) { modifier ->
        AppQuickInformationSheetContent(modifier = modifier, title = title, descriptionText = desc) {
            // hide suspends until the closing animation ends, so a coroutine is needed, and
            // dismissListener runs only after the sheet is hidden.
            coroutineScope.launch {
                bottomSheetState.hide()
                dismissListener()
            }
        }
    }

}
