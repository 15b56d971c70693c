package app.ui

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.res.SingleValueIds
import ui.lottie.AppLottieAnimation

/**
 * Loyalty progress bar
 *
 * @param modifier the composable modifier
 * @param maxCount the count passed on to the animation
 * @param animationId  res id of the loaded animation
 * @param height height of the animation
 * @param visible whether the progress bar is shown at all
 */
@Composable
fun LoyaltyProgressBar(
    modifier: Modifier = Modifier,
    maxCount: Int = Int.MAX_VALUE,
    @RawRes animationId: Int = SingleValueIds.loyaltyProgressAnimation,
    height: Dp = 48.dp,
    visible: Boolean = false,
) {
    // visible defaults to false, so callers must opt in; when hidden, nothing is laid out and no
    // space is kept.
    if (visible) {
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The caller's modifier goes on the full-width Box; the animation only gets the
            // height, and is centred inside.
            AppLottieAnimation(
                modifier = Modifier.height(height = height),
                iterations = maxCount,
                rawRes = animationId,
            )
        }
    }
}
