package app.ui.ext

import android.content.Context

/**
 * The colour a component paints its highlighted background with: the theme's primary colour.
 */
fun resolveColor(context: Context): Int = context.getPrimaryColor()
