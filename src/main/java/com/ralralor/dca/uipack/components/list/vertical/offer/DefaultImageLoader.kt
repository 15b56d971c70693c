package com.ralralor.dca.uipack.components.list.vertical.offer

import app.ui.ext.setCornerRadius
import coil.request.ImageRequest

/**
 * Single shared instance; only the corner radius is set, size stays unchanged.
 */
internal object DefaultImageLoader : (ImageRequest.Builder) -> Unit {
    /**
     * Configures the image request with a corner radius of 16
     * @param imageBuilder Image request builder to be configured
     */
    fun configure(imageBuilder: ImageRequest.Builder) {
        setCornerRadius(imageBuilder, 16)
    }

    override fun invoke(imageBuilder: ImageRequest.Builder) = configure(imageBuilder)
}
