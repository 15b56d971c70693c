/*
 * Shows a centred, lazily laid out row of bordered dots, one per page, in which only the selected
 * dot is filled. Every dot's border uses color, while unselected dots take selectedColor,
 * transparent by default, so they appear as empty rings.
 */
package compose.indicator

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.res.ColorIds as Colors
import app.res.Dimens.ComponentSizes
import app.res.Dimens.PaddingDp

@Composable
fun DotsIndicator(
    modifier: Modifier = Modifier,
    count: Int,
    selected: Int,
    color: Color = colorResource(id = Colors.dotIndicatorSelected),
    selectedColor: Color = Color.Transparent
) {
    // With one page or none nothing is drawn, so a lone page shows no indicator.
    if (count > 1) {
        LazyRow(
            modifier = modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.Center
        ) {
            items(count) { index ->
                Row {
                    CirclePageIndicator(
                        modifier = Modifier
                            .border(PaddingDp.borderWidth, color, CircleShape)
                            .size(ComponentSizes.dotSize),
                        color = if (index == selected) color else selectedColor
                    )
                    // The gap is skipped after the last dot, so three dots get two gaps and the
                    // row stays centred without trailing space.
                    if (index != count-1) Spacer(modifier = Modifier.padding(horizontal = PaddingDp.size2))
                }
            }
        }
    }
}
