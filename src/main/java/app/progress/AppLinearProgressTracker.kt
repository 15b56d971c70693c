/*
 * Draws a full-width linear progress bar that animates toward the given progress. The incoming
 * value is clamped into a saveable state by a launched effect. An animated float follows that
 * state and drives the indicator.
 */
package app.progress

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import app.res.ColorIds
import app.res.Dimens
import app.ui.ext.NumberUtils

@Composable
fun AppLinearProgressTracker(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = colorResource(ColorIds.primaryColor),
    trackColor: Color = colorResource(ColorIds.borderColor),
    strokeCap: StrokeCap = StrokeCap.Round) {

    // Starts at 0, so the first display animates up from empty. Being saveable, it restores the
    // last clamped value after recreation instead of restarting from 0.
    var progressState by rememberSaveable { mutableStateOf(0.0f) }

    // Each change waits 200 ms and then eases over 1200 ms from the current animated value to the
    // new target.
    val animatedProgress by animateFloatAsState(
        targetValue = progressState,
        animationSpec = tween(
            durationMillis = 1200,
            delayMillis = 200,
            easing = FastOutSlowInEasing
        ),
        label = "AppLinearProgressTrackerAnimation",
        finishedListener = null
    )

    LinearProgressIndicator(
        progress = animatedProgress,
        modifier = modifier.height(Dimens.ComponentSizes.size24)
            .fillMaxWidth(),
        color = color,
        trackColor = trackColor,
        strokeCap = strokeCap
    )

    // Re-runs only when progress changes. Values are clamped, so 1.4 gives 1.0 and -0.2 gives 0.0.
    LaunchedEffect(progress) {
        progressState = progress.coerceIn(0f, 1f)
    }

}
