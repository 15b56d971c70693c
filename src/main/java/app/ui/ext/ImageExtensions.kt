package app.ui.ext

import app.res.DrawableIds
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

/**
 * Apply rounded corners to an image in the ImageRequest Builder.
 *
 * @param cornerRadius The radius in pixels for the rounded corners.
 * @return The ImageRequest.Builder instance with the rounded corners applied.
 */
fun ImageRequest.Builder.withRoundedCorners(cornerRadius: Int): ImageRequest.Builder {
    // Coil takes the radius as a Float and applies the same radius to all four corners.
    return transformations(RoundedCornersTransformation(cornerRadius.toFloat()))
}

/**
 * Apply circle crop to an image in the ImageRequest Builder.
 *
 * @return The ImageRequest.Builder instance with the circle crop applied.
 */
fun ImageRequest.Builder.withCircleCrop(): ImageRequest.Builder {
    // FILL scales the image to cover the requested size before the circle is cut from it.
    return transformations(CircleCropTransformation()).scale(Scale.FILL)
}

/**
 * Set placeholders for loading and error states in the ImageRequest Builder.
 *
 * @param placeHolderResId The resource ID for the placeholder image.
 * @param errorPlaceHolderResId The resource ID for the error placeholder image.
 * @return The ImageRequest.Builder instance with the placeholders set.
 */
fun ImageRequest.Builder.withPlaceholders(
    placeHolderResId: Int = DrawableIds.PLACEHOLDER,
    errorPlaceHolderResId: Int = DrawableIds.PLACEHOLDER
): ImageRequest.Builder {
    // Both ids default to the same placeholder, so a failed load looks like a pending one unless
    // an error id is passed.
    return placeholder(placeHolderResId)
        .error(errorPlaceHolderResId)
}
