/*
 * Sets up a Coil image request: size from the shared extension, then fill scaling.
 */
package app.home.delegates

import coil.request.ImageRequest
import coil.size.Scale
import app.ui.ext.applySize as dimensions

internal val ImageLoadConfig: (ImageRequest.Builder) -> Unit = { builder: ImageRequest.Builder ->
    builder.dimensions()
    builder.scale(Scale.FILL)
}
