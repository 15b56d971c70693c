/*
 * Draws a Material 3 horizontal divider coloured from StringIds.dividerColor, passing the caller's
 * modifier through.
 */
package loyalty

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.res.StringIds

@Composable
fun LoyaltyDivider(
    modifier: Modifier = Modifier
) {
    HorizontalDivider(
        modifier = modifier,
        color = colorResource(StringIds.dividerColor)
    )
}
