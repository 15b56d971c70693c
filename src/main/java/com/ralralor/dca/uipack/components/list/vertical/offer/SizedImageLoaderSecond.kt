package com.ralralor.dca.uipack.components.list.vertical.offer

import app.ui.ext.setCornerRadius
import coil.request.ImageRequest

internal class SizedImageLoaderSecond(private val size: Int) : (ImageRequest.Builder) -> Unit {
    /**
     * Configures the image request with a square size and a corner radius of 32
     * @param imageBuilder Image request builder to be configured
     */
    fun configure(imageBuilder: ImageRequest.Builder) {
        // Both dimensions use size, giving a square image for every request.
        imageBuilder.size(size, size)
        setCornerRadius(imageBuilder, 32)
    }

    /**
     * invoke forwards to configure so this can be passed as a lambda.
     */
    override fun invoke(imageBuilder: ImageRequest.Builder) = configure(imageBuilder)
}
