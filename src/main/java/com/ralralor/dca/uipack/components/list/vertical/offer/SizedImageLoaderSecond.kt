package com.ralralor.dca.uipack.components.list.vertical.offer

import ext.setCornerRadius
import ext.setSize
import o5.h_2

internal class SizedImageLoaderSecond(private val size: Int) : (h_2.a_2) -> Unit {
    /**
     * Configures the image request with a square size and a corner radius of 32
     * @param imageBuilder Image request builder to be configured
     */
    fun configure(imageBuilder: h_2.a_2) {
        // Both dimensions use size, giving a square image for every request.
        imageBuilder.setSize(size, size)
        imageBuilder.setCornerRadius(32)
    }

    /**
     * invoke forwards to configure so this can be passed as a lambda.
     */
    override fun invoke(imageBuilder: h_2.a_2) = configure(imageBuilder)
}
