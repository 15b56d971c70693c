/*
 * Holds nullable text, background and stroke colors for a button per state; only the two disabled
 * colors have non-null defaults.
 */
package app.ui.button

import androidx.compose.ui.graphics.Color

data class DcaButtonColor(
    var textColorPrimary: Color? = null,
    var textColorStroked: Color? = null,
    var textColorDisabled: Color = Color.Unspecified,
    var backgroundPrimary: Color? = null,
    var backgroundStroked: Color? = null,
    var backgroundDisabled: Color = Color.LightGray,
    var strokeColor: Color? = null,
)
