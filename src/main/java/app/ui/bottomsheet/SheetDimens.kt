/*
 * Sheet offsets; sheetTopOffset is the scaffold's default sheet peek height.
 */
package app.ui.bottomsheet

import androidx.compose.ui.unit.dp

object SheetDimens {
    val sheetTopOffset = 56.0.dp
    val noOffset = 0.0.dp
}
