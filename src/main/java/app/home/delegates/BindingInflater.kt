/*
 * Inflates ProductCardBinding5 against the parent with attachToParent false, leaving attachment of
 * the view to the caller.
 */
package app.home.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ProductCardBinding5

object BindingInflater : (LayoutInflater, ViewGroup) -> ProductCardBinding5 {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ) = ProductCardBinding5.inflate(inflater, parent, false)
}
