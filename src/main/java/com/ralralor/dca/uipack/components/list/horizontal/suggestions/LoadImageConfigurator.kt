package com.ralralor.dca.uipack.components.list.horizontal.suggestions

import ext.setRadius
import ext.setSize
import o5.h_2

/**
 * Used as a function value. It applies setSize() with its defaults, then a radius of 32.
 */
internal object LoadImageConfigurator : (h_2.a_2) -> Unit {

    override fun invoke(loadImage: h_2.a_2): Unit = loadImage.run {
        setSize()
        setRadius(32)
    }
}
