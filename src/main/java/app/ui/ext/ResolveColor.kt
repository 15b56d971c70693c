package app.ui.ext

import android.content.Context

/**
 * The default tint of the uipack views: the theme's primary colour.
 */
fun resolveColor(context: Context): Int = context.getPrimaryColor()
