/*
 * Draws a centred row of page markers in which the selected page is a rounded pill and every other
 * page is a small circle. The color parameter paints the pill and selectedColor paints the
 * circles, so by default the pill uses the selected-indicator resource and the circles are light
 * grey.
 */
package compose.indicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.res.ColorIds as Colors
import app.res.Dimens.ComponentSizes
import app.res.Dimens.PaddingDp

@Composable
internal fun CirclePageRowIndicator(
    count: Int,
    selected: Int,
    color: Color = colorResource(id = Colors.pageIndicatorSelected),
    selectedColor: Color = Color.LightGray,
) {
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With count 3 and selected 1 the row reads circle, pill, circle; a selected value outside
        // 0 until count leaves only circles, and a count of zero or less draws nothing.
        for (i in 0 until count) {
            if (selected == i) {
                RoundedCornerIndicator(
                    color = color,
                )
            } else {
                CirclePageIndicator(
                    modifier = Modifier
                        .padding(PaddingDp.size2)
                        .size(ComponentSizes.size8),
                    color = selectedColor
                )
            }
        }
    }
}
