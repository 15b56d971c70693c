/*
 * Configures a Coil ImageRequest.Builder by calling the imported applySize extension, aliased as
 * size, on it.
 */
package app.home.delegates

import app.ui.ext.applySize as size

object LoadImageConfig : (coil.request.ImageRequest.Builder) -> Unit {
    override fun invoke(loadImage: coil.request.ImageRequest.Builder) {
        loadImage.size()
    }
}
