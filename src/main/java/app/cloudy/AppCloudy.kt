/*
 * Wraps the Cloudy blur composable with app defaults and can overlay a click-absorbing layer on
 * the blurred content. blurRadius becomes Cloudy's radius, filter becomes allowAccumulate and
 * onChange becomes onStateChanged.
 */
package app.cloudy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.skydoves.cloudy.Cloudy
import com.skydoves.cloudy.CloudyState

@Composable
fun AppCloudy(
    modifier: Modifier = Modifier,
    blurRadius: Int = 20,
    leading: Any? = null,
    trailing: Any? = null,
    isBlocked: Boolean = false,
    filter: (CloudyState) -> Boolean = { false },
    onChange: (CloudyState) -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    // leading and trailing pass through unchanged as key1 and key2. The blocker is emitted after
    // content in the same BoxScope, so it is drawn on top and takes its clicks only while
    // isBlocked is true.
    Cloudy(
        modifier = modifier,
        radius = blurRadius,
        key1 = leading,
        key2 = trailing,
        allowAccumulate = filter,
        onStateChanged = onChange,
        content = {
            content()
            if (isBlocked) CloudyContentBlocker()
        },
    )
}

// Covers the content and consumes clicks so it can't be interacted with.
@Composable
private fun CloudyContentBlocker() = Box(
    modifier = Modifier
        .fillMaxSize()
        .clickable(
            onClick = {},
        ),
)
