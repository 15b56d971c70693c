/*
 * setVisible(false) uses GONE, so isVisible is false for both GONE and INVISIBLE.
 */
package app.ui.ext2

import android.view.View

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
