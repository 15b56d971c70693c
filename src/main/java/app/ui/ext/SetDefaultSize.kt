package app.ui.ext

import coil.request.ImageRequest
import coil.size.Size

/**
 * Loads the image at its original size instead of the target view's size.
 */
fun setDefaultSize(builder: ImageRequest.Builder) {
    builder.size(Size.ORIGINAL)
}
