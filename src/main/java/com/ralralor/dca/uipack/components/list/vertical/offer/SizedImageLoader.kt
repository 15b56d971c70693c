package com.ralralor.dca.uipack.components.list.vertical.offer

import ext.setCornerRadius
import ext.setSize
import o5.h_2

/**
 * Image request configuration that sets a square size and a corner radius of 32
 */
internal class SizedImageLoader(size: Int) : (h_2.a_2) -> Unit {
    private val size: Int

    init {
        // Fixed at construction; every request this instance configures gets this size.
        this.size = size
    }

    /**
     * Configures the image request
     * @param imageBuilder Image request builder to be configured
     */
    fun configure(imageBuilder: h_2.a_2) {
        // Width and height share one value, so the image is square.
        imageBuilder.setSize(size, size)
        imageBuilder.setCornerRadius(32)
    }

    /**
     * Delegating invoke lets an instance be passed as an image-request function.
     */
    override fun invoke(imageBuilder: h_2.a_2) = configure(imageBuilder)
}
