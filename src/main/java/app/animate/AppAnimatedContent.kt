package app.animate

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.a_2
import androidx.compose.animation.fadeOut
import androidx.compose.animation.g_2
import androidx.compose.runtime.Composable

@Composable
fun DcaAnimatedContent(
    targetString: String,
    content: @Composable (String) -> Unit
) {
    // String comparison is lexicographic, not numeric: "10" sorts before "9", so going from "9" to
    // "10" takes the else branch. Equal strings also take the else branch.
    AnimatedContent(
        targetState = targetString,
        transitionSpec = {
            // Slide direction follows the ordering of the new string against the old one
            if (targetState > initialState) {
                a_2.e(
                    g_2.x(
                        initialOffsetX = { -it }
                    ),
                    g_2.C(
                        targetOffsetX = { it }
                    ) + fadeOut()
                )
            } else {
                a_2.e(
                    g_2.x(
                        initialOffsetX = { it }
                    ),
                    g_2.C(
                        targetOffsetX = { -it }
                    ) + fadeOut()
                )
            }
        }, label = ""
    ) { targetValue ->
        content(targetValue)
    }
}
