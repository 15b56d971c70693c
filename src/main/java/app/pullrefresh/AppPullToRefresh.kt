/*
 * Draws the pull-to-refresh header row, which slides with the pull offset. While refreshing it
 * shows custom content or a progress bar. Otherwise it shows an icon that turns as the pull grows.
 * Dp inputs are converted to pixels once, so they can be compared with state.offset.
 */
package app.pullrefresh

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.res.Dimens
import app.res.DrawableIds
import app.ui.LoyaltyProgressBar
import app.ui.icon.AppIcon
import androidx.compose.ui.graphics.Color

@Composable
fun PullToRefreshIndicator(
    state: RefreshState,
    pullDistance: Dp,
    refreshTriggerDistance: Dp,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle(
        color = Color.LightGray,
        fontSize = Dimens.FontSizes.textSize14,
    ),
    @DrawableRes iconId: Int = DrawableIds.pullToRefreshIcon,
    content: (@Composable () -> Unit)? = null,
) {
    val density = LocalDensity.current
    val pullDistancePx = with(density) { pullDistance.toPx() }
    val refreshTriggerDistancePx = with(density) { refreshTriggerDistance.toPx() }
    // The same 48dp sets the row height and, in pixels, the translation offset below.
    val iconSize = 48.dp
    val iconSizePx = with(density) { iconSize.toPx() }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(iconSize)
            .graphicsLayer {
                // This offsets the row so that at offset 0 it sits above its slot by half of
                // trigger plus icon. For example, with a 160px trigger and a 48px icon, offset 0
                // gives -104 and offset 104 gives 0.
                translationY = state.offset - (refreshTriggerDistancePx + iconSizePx) / 2
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A non-null content lambda replaces the default progress bar. The rotating icon is not
        // shown at all during refresh.
        if (state.isRefreshing) {
            if (content != null) {
                content()
            } else {
                LoyaltyProgressBar(height = Dimens.ComponentSizes.size24, visible = true)
            }
        } else {
            // Rotates the icon up to 180 degrees as the pull passes half of the pull distance
            val progress = (
                (state.offset - pullDistancePx / 2) /
                    pullDistancePx * 2
                ).coerceIn(0f, 1f)
            // With a 200px pull distance, offset 100 or less gives progress 0 and 0°, offset 150
            // gives 0.5 and 90°, and offset 200 or more gives 1 and 180°.
            AppIcon(
                iconRes = iconId,
                modifier = Modifier
                    .padding(end = Dimens.PaddingDp.size8)
                    .size(Dimens.ComponentSizes.size24)
                    .rotate(progress * 180),
                tinted = false,
            )
        }
    }
}
