/*
 * Returns a LayoutInflater built from the given ViewGroup's context, as a reusable function
 * object.
 */
package app.home.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

object InflaterFromParent : (ViewGroup) -> LayoutInflater {

    override fun invoke(viewGroup: ViewGroup): LayoutInflater = LayoutInflater.from(viewGroup.context)
}
