package app.animate

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.g_2
import androidx.compose.runtime.Composable
import b0.k0_2

@Composable
fun AppScreenStartEndAnimation(
    visibleState: MutableTransitionState<Boolean>,
    content: @Composable () -> Unit
) {
    // Entry and exit both use a positive offset lambda, so the screen arrives from and leaves
    // towards the same side, over a fixed 500 ms.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = g_2.y(
            animationSpec = tween(
                durationMillis = 500,
                easing = k0_2.m()
            ),
            initialOffsetX = { it }
        ),
        exit = g_2.D(
            animationSpec = tween(
                durationMillis = 500,
                easing = k0_2.n()
            ),
            targetOffsetX = { it }
        )
    ) {
        content()
    }
}
