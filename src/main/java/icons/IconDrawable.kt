package icons

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui.ext.getDrawableIdByName
import app.ui.ext.getDrawableOrNull

/** Loads an icon drawable by its resource name; a null name loads nothing. */
class IconDrawable(private val context: Context) {
    fun load(name: String?): Drawable? = name?.let { context.getDrawableOrNull(context.getDrawableIdByName(it)) }
}
