package app.ui.ext

import android.content.Context
import androidx.compose.ui.graphics.Color

/**
 * The theme's accent (secondary) colour as a Compose colour.
 */
fun Context.accentColor(): Color = Color(getSecondaryColor())
