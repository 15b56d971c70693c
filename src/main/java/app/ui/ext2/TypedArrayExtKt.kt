/*
 * Reads a string attribute that may hold either literal text or a reference to a string resource,
 * returning null when the attribute is unset.
 */
package app.ui.ext2

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray

fun TypedArray.getStringOrResource(index: Int, context: Context): String? = if (hasValue(index)) {
    try {
        val id = getResourceId(index, -1)
        // A value of -1 means there is no resource reference, so the literal text is read instead.
        if (id != -1) {
            context.getString(id)
        } else {
            getString(index)
        }
    } catch (e: Resources.NotFoundException) {
        getString(index)
    }
} else {
    null
}
