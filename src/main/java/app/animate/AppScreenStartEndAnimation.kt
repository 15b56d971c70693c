/*
 * Slides a whole screen's content in from the right edge and back out to the right, each over 500
 * ms. The caller owns the MutableTransitionState. It starts the entrance by setting targetState to
 * true and the exit by setting it to false. It can check currentState and isIdle to see when a
 * transition has finished.
 */
package app.animate

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

@Composable
fun AppScreenStartEndAnimation(
    visibleState: MutableTransitionState<Boolean>,
    content: @Composable () -> Unit
) {
    // Created with MutableTransitionState(false) and targetState set to true, the content slides
    // in on its first composition. Created with true, it simply appears.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = slideInHorizontally(
            animationSpec = tween(
                durationMillis = 500,
                easing = LinearOutSlowInEasing
            ),
            initialOffsetX = { it }
        ),
        exit = slideOutHorizontally(
            animationSpec = tween(
                durationMillis = 500,
                easing = FastOutLinearInEasing
            ),
            targetOffsetX = { it }
        )
    ) {
        // Content leaves composition only after the exit slide completes.
        content()
    }
}
