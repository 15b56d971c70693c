package app.ui.ext

import coil.request.ImageRequest

/**
 * Rounds all four corners of the requested image by [radius] pixels.
 */
fun setCornerRadius(builder: ImageRequest.Builder, radius: Int) {
    builder.withRoundedCorners(radius)
}
