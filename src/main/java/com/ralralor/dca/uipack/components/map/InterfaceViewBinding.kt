package com.ralralor.dca.uipack.components.map

import androidx.viewbinding.ViewBinding

/** A view that inflates its content through the binding [VB] and exposes it. */
interface InterfaceViewBinding<VB : ViewBinding> {
    val binding: VB
}
