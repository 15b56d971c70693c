/*
 * Function object that configures a Coil image request to a square, using the given size for both
 * width and height.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import coil.request.ImageRequest
import app.ui.ext.resize

class ImageSizeConfigurer(private val size: Int) : (ImageRequest.Builder) -> Unit {

    override fun invoke(builder: ImageRequest.Builder) {
        builder.resize(width = size, height = size)
    }
}
