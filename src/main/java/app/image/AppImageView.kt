/*
 * Shows an image with Coil's AsyncImage. When the model is a String and buildUrl is true, it
 * passes the composable's last measured width and height to buildImageUrl. That size is kept in
 * remembered state and updated by onGloballyPositioned, so a change in size recomposes and
 * rebuilds the request. When onClick is given, a tap calls the click tracker first and then the
 * handler.
 */
package app.image

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import app.analytics2.getClickEventTracker
import app.compose.ext.conditional
import app.ui.ext.buildImageUrl
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest

/** Load an image. */
@Composable
fun DcaImageView(
    modifier: Modifier = Modifier,
    model: Any?,
    buildUrl: Boolean = true,
    trackingName: String = "DcaImageView",
    enabled: Boolean = true,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    onClick: (() -> Unit)? = null,
    configure: ImageRequest.Builder.() -> Unit = {},
) {
    // A null model draws nothing and sets up no tracking or click handling.
    if (model == null) return
    val context = LocalContext.current

    // This starts at IntSize.Zero, so the first pass builds the URL with width 0 and height 0.
    // After layout, setSize stores a size such as 300x200, and the state change recomposes with
    // those values.
    val maxImageSize = remember { mutableStateOf(IntSize.Zero) }
    val shot = if (model is String && buildUrl) {
        model.buildImageUrl(
            width = maxImageSize.value.width,
            height = maxImageSize.value.height,
        )
    } else {
        // Non-String models, and any model when buildUrl is false, go to Coil unchanged.
        model
    }

    // configure runs after crossfade and the cache policies are set, so the caller's settings
    // override them.
    val req = ImageRequest.Builder(context)
        .data(shot)
        .crossfade(true)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .apply(configure)
        .build()


    AsyncImage(
        model = req,
        contentDescription = null,
        modifier = modifier
            .onGloballyPositioned {
                maxImageSize.setSize(it.size)
            }.conditional(onClick != null) {
                // clickable is added only when onClick is set. When enabled is false it stays
                // attached but ignores taps.
                clickable(enabled = enabled) {
                    // The tracker may be absent. When present, it runs before onClick.
                    getClickEventTracker()?.invoke(trackingName, context.getApplicationContext())
                    onClick?.invoke()
                }
            }.alpha(if (enabled) 1f else 0.3f),
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

private fun MutableState<IntSize>.setSize(size: IntSize) {
    value = size
}
