package utils

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.R
import app.ui.ext.toColorOrDefault

/** A CMS colour string as a Compose colour; an empty or unreadable one gives the default resource, if any. */
@Composable
fun String?.toColor(@ColorRes default: Int? = null): Color =
    toColorOrDefault(default?.let { colorResource(it) } ?: Color.Unspecified)

/** An accent colour from the CMS, else the app's primary colour. */
@Composable
fun String?.toAccentColor(): Color = toColor(R.color.primary)
