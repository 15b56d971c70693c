package app.ui.ext

import coil.request.ImageRequest

/**
 * Loads the image at its original size, as setDefaultSize does.
 */
fun ImageRequest.Builder.resize(): ImageRequest.Builder = apply { setDefaultSize(this) }
