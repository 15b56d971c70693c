package com.ralralor.dca.uipack.components.list.vertical.offer

import app.ui.ext.setCornerRadius
import coil.request.ImageRequest

/**
 * Image request configuration that sets a square size and a corner radius of 32
 */
internal class SizedImageLoaderAlt(size: Int) : (ImageRequest.Builder) -> Unit {
    private val size: Int

    init {
        this.size = size
    }

    /**
     * Configures the image request
     * @param imageBuilder Image request builder to be configured
     */
    fun configure(imageBuilder: ImageRequest.Builder) {
        imageBuilder.size(size, size)
        setCornerRadius(imageBuilder, 32)
    }

    /**
     * invoke forwards to configure, so the instance works as a function value.
     */
    override fun invoke(imageBuilder: ImageRequest.Builder) = configure(imageBuilder)
}
