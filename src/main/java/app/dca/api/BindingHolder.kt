package app.dca.api

import androidx.viewbinding.ViewBinding

/** A view that exposes the binding it inflated. */
interface BindingHolder {
    val binding: ViewBinding
}
