/*
 * Appends extra modifiers only when the condition holds and otherwise returns the chain unchanged.
 */
package app.compose.ext

import androidx.compose.ui.Modifier

inline fun Modifier.applyIf(
    condition: Boolean,
    modifier: Modifier.() -> Modifier
): Modifier {
    return if (condition) {
        // The block starts from an empty Modifier, and then() appends its result after the
        // existing chain.
        then(modifier(Modifier))
    } else {
        this
    }
}
