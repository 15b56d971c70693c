/*
 * Small helpers for image layout that clamp sizes to Compose constraints, turn model values into
 * ImageRequests, round sizes to pixels and map ContentScale to the loader's Scale.
 */
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import coil.request.ImageRequest
import coil.size.Scale
import kotlin.math.roundToInt

private val ZeroConstraints: Constraints =
    Constraints.fixed(width = 0, height = 0)

fun getZeroConstraints(): Constraints = ZeroConstraints

/**
 * Clamps into [minWidth, maxWidth]. For example, 500f with min 0 and max 320 gives 320f.
 */
internal fun Constraints.coerceWidth(width: Float) = width.coerceIn(
    minimumValue = minWidth.toFloat(),
    maximumValue = maxWidth.toFloat()
)

internal fun Constraints.coerceHeight(height: Float) = height.coerceIn(
    minimumValue = minHeight.toFloat(),
    maximumValue = maxHeight.toFloat()
)

/**
 * An existing ImageRequest is used as is, while any other value, null included, becomes the data
 * of a new request.
 */
@Composable
internal fun Any?.toImageRequest() = when (this) {
    is ImageRequest -> this
    else -> ImageRequest.Builder(LocalContext.current)
        .data(this)
        .build()
}

/**
 * Rounds each side to the nearest pixel, so 10.5 x 3.4 becomes 11 x 3.
 */
internal fun Size.toIntSize() = IntSize(width.roundToInt(), height.roundToInt())

/**
 * Only Fit and Inside map to FIT, and every other ContentScale maps to FILL.
 */
internal fun ContentScale.toPrecision() =
    if (this == ContentScale.Fit || this == ContentScale.Inside) Scale.FIT else Scale.FILL
