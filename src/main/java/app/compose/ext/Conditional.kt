package app.compose.ext

import androidx.compose.ui.Modifier

/** Applies transform only when condition holds; otherwise the modifier is returned unchanged. */
fun Modifier.conditional(condition: Boolean, transform: Modifier.() -> Modifier): Modifier =
    if (condition) then(transform(Modifier)) else this
