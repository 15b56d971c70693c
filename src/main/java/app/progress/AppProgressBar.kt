/*
 * Shows a centered circular progress indicator inside a box, but only while visible is true.
 * Otherwise it composes nothing. It is hidden by default.
 */
package app.progress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import app.res.Dimens
import app.ui.ext.ContextUtils

@Composable
fun AppProgressBar(
    modifier: Modifier = Modifier,
    indicatorModifier: Modifier = Modifier,
    visible: Boolean = false,
    color : Color = ContextUtils.progressColor(LocalContext.current),
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
    size: Dp = Dimens.ComponentSizes.size25
){

    // When false, neither the box nor its modifier is composed, so any background or click
    // handling passed in has no effect.
    if (visible) {
        Box(modifier, contentAlignment = Alignment.Center) {
            // Size is appended after indicatorModifier, so a size already set there takes
            // precedence.
            CircularProgressIndicator(
                modifier = indicatorModifier.size(size),
                color = color,
                strokeWidth = strokeWidth
            )
        }
    }

}
