/*
 * Inflates the product card binding with the parent only for layout params and without attaching
 * it. RecyclerView attaches item views itself.
 */
package app.home.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ProductItemBinding2

object ViewBindingInflater : (LayoutInflater, ViewGroup) -> ProductItemBinding2 {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ProductItemBinding2 {
        return ProductItemBinding2.inflate(inflater, parent, false)
    }
}
