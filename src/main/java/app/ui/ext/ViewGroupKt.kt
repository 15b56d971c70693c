/*
 * Provides small ViewGroup child helpers that skip work when there is nothing to remove or add.
 */
package app.ui.ext

import android.view.View
import android.view.ViewGroup

internal fun ViewGroup.clearChildren() {
    if (hasChild()) {
        removeAllViews()
    }
}

internal fun ViewGroup.hasChild(): Boolean {
    return childCount > 0
}

internal fun ViewGroup.addChildIfNotNull(view: View?) {
    view?.let { addView(it) }
}
