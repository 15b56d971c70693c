/*
 * Draws a drawable resource as an icon with no content description, or draws nothing when the
 * resource id is null.
 */
package app.ui.icon

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.ui.ext.ContextUtils
import androidx.compose.ui.graphics.Color

@Composable
fun AppIcon(
    modifier: Modifier = Modifier,
    iconRes: Int?,
    color: Color? = null,
    tinted: Boolean = true,
) {
    if (iconRes != null) {
        val painter = painterResource(id = iconRes)
        // A tinted icon uses the given color, or else the color resolved from the context; an
        // untinted icon gets Color.Unspecified and keeps the painter's own colors.
        val finalTint = when {
            tinted -> color ?: ContextUtils.resolveColor(LocalContext.current)
            else -> Color.Unspecified
        }

        Icon(
            painter = painter,
            contentDescription = null,
            modifier = modifier,
            tint = finalTint
        )
    }
}

/** An icon shown as it is drawn; isClickable is the caller's note that it takes no taps. */
@Composable
fun AppIcon(image: Int?, isClickable: Boolean) = AppIcon(iconRes = image, tinted = false)
