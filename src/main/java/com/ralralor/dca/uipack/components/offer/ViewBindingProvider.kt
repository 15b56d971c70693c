package com.ralralor.dca.uipack.components.offer

import androidx.viewbinding.ViewBinding

/**
 * A view that exposes the binding of the layout it inflated.
 */
interface ViewBindingProvider {
    val binding: ViewBinding
}
