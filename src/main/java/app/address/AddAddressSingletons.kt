/*
 * Holds one shared composable lambda that draws a dark gray icon, used as the start icon of the
 * read-only address-name field.
 */
package app.address

import androidx.compose.runtime.Composable
import app.res.DrawableIds
import app.ui.icon.AppIcon
import androidx.compose.ui.graphics.Color

object AddAddressSingletons{
    val content = @Composable {
        AppIcon(iconRes = DrawableIds.drawableLowerP, color = Color.DarkGray)
    }
}
