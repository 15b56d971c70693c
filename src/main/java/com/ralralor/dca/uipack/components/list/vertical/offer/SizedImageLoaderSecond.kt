package com.ralralor.dca.uipack.components.list.vertical.offer

import app.ui.ext.setCornerRadius
import coil.request.ImageRequest as h_2

internal class SizedImageLoaderSecond(private val size: Int) : (h_2.Builder) -> Unit {
    /**
     * Configures the image request with a square size and a corner radius of 32
     * @param imageBuilder Image request builder to be configured
     */
    fun configure(imageBuilder: h_2.Builder) {
        // Both dimensions use size, giving a square image for every request.
        imageBuilder.size(size, size)
        setCornerRadius(imageBuilder, 32)
    }

    /**
     * invoke forwards to configure so this can be passed as a lambda.
     */
    override fun invoke(imageBuilder: h_2.Builder) = configure(imageBuilder)
}
