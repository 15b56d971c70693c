/*
 * Drawable ids, tint and sizing for a button's start and end icons.
 */
package app.ui.button

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class DcaButtonIcon(
    val startIcon: Int?,
    val endIcon: Int?,
    val iconTint: Color?,
    val iconPadding: Dp,
    val iconSize: Dp,
)
