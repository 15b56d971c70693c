package app.compose.ext

import androidx.compose.ui.Modifier

/** Applies block only when condition holds; otherwise the modifier is returned unchanged. */
fun Modifier.conditional(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) then(block(Modifier)) else this
