package app.ui.ext

import coil.request.ImageRequest

/**
 * Loads the image at width x height pixels.
 */
fun ImageRequest.Builder.resize(width: Int, height: Int): ImageRequest.Builder = size(width, height)

/**
 * Rounds all four corners of the image by roundCorners pixels.
 */
fun ImageRequest.Builder.transform(roundCorners: Int): ImageRequest.Builder = withRoundedCorners(roundCorners)
