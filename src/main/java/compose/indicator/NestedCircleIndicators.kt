/*
 * Draws a filled circle of innerSize centred inside a filled circle of outerSize, giving a ring or
 * target look.
 */
package compose.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun NestedCircleIndicators(
    outerSize:Dp,
    innerSize:Dp,
    outerColor: Color,
    innerColor: Color
) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(color = outerColor)
            .size(outerSize),
        contentAlignment = Alignment.Center
    ) {
        // The inner size is held to the outer box's bounds, so an innerSize larger than outerSize
        // simply covers the outer circle.
        Box(
            modifier = Modifier.clip(CircleShape).background(color = innerColor).size(innerSize)
        )
    }
}
