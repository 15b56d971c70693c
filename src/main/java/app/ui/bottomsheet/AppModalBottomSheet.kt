/*
 * Wraps Material 3's ModalBottomSheet so callers control its presence with a visible flag and
 * receive a ready-made vertical padding modifier. Every styling argument passes straight through
 * with the library defaults, and the default sheet state is remembered at the call site.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.res.Dimens

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppModalBottomSheet(
  onDismissRequest: () -> Unit,
  visible: Boolean,
  modifier: Modifier = Modifier,
  sheetState: SheetState = rememberModalBottomSheetState(),
  shape: Shape = BottomSheetDefaults.ExpandedShape,
  containerColor: Color = BottomSheetDefaults.ContainerColor,
  contentColor: Color = contentColorFor(containerColor),
  tonalElevation: Dp = BottomSheetDefaults.Elevation,
  scrimColor: Color = BottomSheetDefaults.ScrimColor,
  dragHandle: (@Composable () -> Unit)? = null,
  content: @Composable ColumnScope.(Modifier) -> Unit,
) {
  // When visible is false nothing is composed, so the sheet leaves without a hide animation and
  // onDismissRequest is not called.
  if (visible) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        scrimColor = scrimColor,
        dragHandle = dragHandle,
    ) {
      // The padded Modifier is handed to content rather than applied to the sheet, so content that
      // ignores it gets no vertical padding.
      content(Modifier.padding(vertical = Dimens.PaddingDp.size32))
    }
  }
}
