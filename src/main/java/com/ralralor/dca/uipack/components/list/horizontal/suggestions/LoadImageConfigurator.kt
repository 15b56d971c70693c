/*
 * Sets up image requests for suggestion images, applying the default size and a corner radius of
 * 32 to a Coil ImageRequest.Builder.
 */
package com.ralralor.dca.uipack.components.list.horizontal.suggestions

import app.ui.ext.setCornerRadius
import app.ui.ext.setDefaultSize
import coil.request.ImageRequest

internal object LoadImageConfigurator : (ImageRequest.Builder) -> Unit {

    override fun invoke(loadImage: ImageRequest.Builder): Unit = loadImage.run {
        setDefaultSize(this)
        setCornerRadius(this, 32)
    }
}
