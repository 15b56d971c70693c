package app.res

import androidx.compose.ui.graphics.Color

/** Fallback values the toolbars use when the page design gives none. */
object QueryKeys {
    val toolbarBackground = Color.White
}
