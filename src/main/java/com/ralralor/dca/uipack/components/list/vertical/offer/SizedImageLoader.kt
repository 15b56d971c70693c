package com.ralralor.dca.uipack.components.list.vertical.offer

import app.ui.ext.setCornerRadius
import coil.request.ImageRequest

/**
 * Image request configuration that sets a square size and a corner radius of 32
 */
internal class SizedImageLoader(size: Int) : (ImageRequest.Builder) -> Unit {
    private val size: Int

    init {
        // Fixed at construction; every request this instance configures gets this size.
        this.size = size
    }

    /**
     * Configures the image request
     * @param imageBuilder Image request builder to be configured
     */
    fun configure(imageBuilder: ImageRequest.Builder) {
        // Width and height share one value, so the image is square.
        imageBuilder.size(size, size)
        setCornerRadius(imageBuilder, 32)
    }

    /**
     * Delegating invoke lets an instance be passed as an image-request function.
     */
    override fun invoke(imageBuilder: ImageRequest.Builder) = configure(imageBuilder)
}
