/*
 * Shows or hides content with a plain fade in both directions, and the duration can be set by the
 * caller. The entering fade starts fast and slows down, while the exit starts slowly and speeds
 * up. Both use the same duration, which defaults to 500 ms.
 */
package app.animate

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

@Composable
fun DcaAnimatedVisibility(
    modifier: Modifier = Modifier,
    visible: Boolean,
    durationMillis: Int = 500,
    content: @Composable () -> Unit
) {
    // When visible turns false, the content stays composed until the fade-out ends, and is then
    // removed from composition.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = LinearOutSlowInEasing
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = FastOutLinearInEasing
            )
        )
    ) {
        content()
    }
}
