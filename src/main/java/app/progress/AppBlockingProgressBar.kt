/*
 * Lays a circular progress indicator over the full space its parent allows. An empty click handler
 * without ripple consumes taps, so content beneath can't be clicked while the indicator shows.
 * When not visible, AppProgressBar composes nothing, so nothing is blocked.
 */
package app.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.compose.ext.noRippleClickable
import app.res.Dimens

@Composable
fun AppBlockingProgressBar(
    modifier: Modifier,
    visible: Boolean,
    size: Dp = Dimens.ComponentSizes.size36
) {
    AppProgressBar(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .noRippleClickable {},
        indicatorModifier = Modifier.size(size),
        visible = visible,
    )
}
