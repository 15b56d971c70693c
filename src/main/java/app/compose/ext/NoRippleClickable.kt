/*
 * Makes an element clickable without any visual press feedback.
 */
package app.compose.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Clickable without any indication (no ripple).
fun Modifier.noRippleClickable(
    onClick: () -> Unit
) = composed {
    // Remembering the source keeps one instance across recompositions, and composed gives each
    // element that uses this modifier its own instance.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // A null indication suppresses the ripple while click handling stays intact.
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = { onClick() }
    )
}
