package app.ui.ext

import android.content.Context

/**
 * The background colour of badges: the theme's secondary colour.
 */
fun Context.getBadgeBackgroundColor(): Int = getSecondaryColor()
