package app.animate

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import b0.k0_2

@Composable
fun DcaAnimatedVisibility(
    modifier: Modifier = Modifier,
    visible: Boolean,
    durationMillis: Int = 500,
    content: @Composable () -> Unit
) {
    // Enter and exit share one duration, 500 ms by default. The modifier applies to the animated
    // wrapper, not to the content.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = g_2.k(
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = k0_2.m()
            )
        ),
        exit = g_2.u(
            animationSpec = tween(
                durationMillis = durationMillis,
                easing = k0_2.n()
            )
        )
    ) {
        content()
    }
}
