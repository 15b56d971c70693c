/*
 * Draws a plain filled circle whose size and placement come entirely from the caller's modifier.
 */
package compose.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

@Composable
fun CirclePageIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color.LightGray
) {
    // The caller's modifier runs before the clip, so any padding it adds stays outside the
    // coloured circle.
    Box(modifier
        .clip(CircleShape)
        .background(color = color)
    )
}
