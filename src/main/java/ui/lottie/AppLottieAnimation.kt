/*
 * Plays a Lottie animation from a raw resource. The composition is loaded and remembered, its
 * progress is animated for the given number of iterations, and both are passed to LottieAnimation.
 */
package ui.lottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun AppLottieAnimation(
    modifier: Modifier = Modifier,
    iterations: Int,
    rawRes: Int
) {
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(rawRes))
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = iterations
    )
    // progress is passed as a lambda so that the animated value is read when drawing.
    LottieAnimation(modifier = modifier,
        composition = composition,
        progress = { progress })
}
