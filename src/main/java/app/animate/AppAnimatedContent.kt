/*
 * Wraps Compose's AnimatedContent so that swapping one string for another slides the content
 * sideways. The slide direction comes from comparing the strings themselves, not from any numeric
 * value. The caller's lambda renders whichever string is current. During a transition it runs for
 * both the outgoing and the incoming value.
 */
package app.animate

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable

/**
 * The direction check uses String.compareTo, so the order is lexicographic. Going from "9" to "10"
 * gives "10" < "9", which takes the else branch, as a step down would.
 */
@Composable
fun DcaAnimatedContent(
    targetString: String,
    content: @Composable (String) -> Unit
) {
    AnimatedContent(
        targetState = targetString,
        transitionSpec = {
            // Slide direction follows the ordering of the new string against the old one
            if (targetState > initialState) {
                // The new text enters from one full width to the left, and the old text slides
                // right while fading, so content appears to move rightwards.
                ContentTransform(
                    slideInHorizontally(
                        initialOffsetX = { -it }
                    ),
                    slideOutHorizontally(
                        targetOffsetX = { it }
                    ) + fadeOut()
                )
            } else {
                // This is the mirror case, and it also covers equal strings. The new text enters
                // from the right edge and the old text leaves to the left while fading.
                ContentTransform(
                    slideInHorizontally(
                        initialOffsetX = { it }
                    ),
                    slideOutHorizontally(
                        targetOffsetX = { -it }
                    ) + fadeOut()
                )
            }
        }, label = ""
    ) { targetValue ->
        content(targetValue)
    }
}
