/*
 * Builds a LayoutInflater from the parent view's context, for inflating item views into that
 * parent.
 */
package app.home.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

object LayoutInflaterFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
