/*
 * Draws the selected-page pill: a rounded rectangle indicatorWidth wide and size8 tall, the same
 * height as the unselected circles in CirclePageRowIndicator, so the row lines up.
 */
package compose.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.res.Dimens.ComponentSizes
import app.res.Dimens.PaddingDp

@Composable
fun RoundedCornerIndicator(
    color: Color = Color.LightGray,
) {
    // Padding comes before the clip, so the size2 margin stays transparent around the coloured
    // pill.
    Box(
        modifier = Modifier
            .padding(PaddingDp.size2)
            .clip(RoundedCornerShape(ComponentSizes.cornerRadius))
            .background(color = color)
            .size(ComponentSizes.indicatorWidth, ComponentSizes.size8)
    )
}
