package app.ui.ext

import coil.request.ImageRequest

/** Loads the image at its original size. */
fun ImageRequest.Builder.applySize(): ImageRequest.Builder = resize()

/** Fades the loaded image in over durationMillis. */
fun ImageRequest.Builder.applyCrossfade(durationMillis: Int): ImageRequest.Builder = crossfade(durationMillis)

/** Fills the string's %1$s-style placeholders with args. */
fun String.formatPlaceholder(vararg args: Any?): String = String.format(this, *args)

/** Sets only the start and end padding, keeping the view's top and bottom padding. */
fun android.view.View.setHorizontalPadding(left: Int, right: Int) = setPadding(left, paddingTop, right, paddingBottom)

/** The drawable named name, or null for a null name; an unknown name gives the fallback drawable. */
fun android.content.Context.getIcon(name: String?): android.graphics.drawable.Drawable? =
    name?.let { androidx.core.content.ContextCompat.getDrawable(this, getDrawableIdByName(it)) }
