package app.ui.ext

import coil.request.ImageRequest
import coil.size.Size

/** Loads the image at its original size. */
fun ImageRequest.Builder.applySize(): ImageRequest.Builder = size(Size.ORIGINAL)

/** Fades the loaded image in over durationMillis. */
fun ImageRequest.Builder.applyCrossfade(durationMillis: Int): ImageRequest.Builder = crossfade(durationMillis)

/** Fills the string's %1$s-style placeholders with args. */
fun String.formatPlaceholder(vararg args: Any?): String = String.format(this, *args)
