/*
 * Draws a Material 3 switch that keeps its own checked state. Each toggle updates that state,
 * calls onCheckedChange, and then either reports to the shared checked tracker or calls onClick.
 */
package app.switchrow

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import app.analytics2.CheckedTrackers
import app.ui.ext.ContextUtils
import androidx.compose.ui.graphics.Color

@Composable
fun DcaDefaultSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    checkedTrackColor: Color = ContextUtils.resolveColor(LocalContext.current),
    alpha: Float = 0.7f,
    trackingEnabled: Boolean = true,
    trackingName: String = "DcaDefaultSwitch",
) {
    // The state is keyed on checked, so a new value from the caller resets it: it starts false, a
    // tap makes it true, and a caller that then passes true re-creates it as true.
    var isChecked by remember(checked) { mutableStateOf(checked) }
    // The context is read here during composition because the change lambda below runs outside
    // composition and cannot read LocalContext.
    val context = LocalContext.current
    Switch(
        checked = isChecked,
        onCheckedChange = { newChecked ->
            isChecked = newChecked
            onCheckedChange(newChecked)
            if (trackingEnabled) {
                // When no tracker is set, nothing is reported; the tracker gets the application
                // context rather than the composition's own context.
                CheckedTrackers.getCheckedTracker()?.invoke(trackingName, context.applicationContext, newChecked)
            } else {
                // onClick runs only when tracking is off.
                onClick?.invoke()
            }
        },
        modifier = modifier.alpha(alpha),
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = checkedTrackColor,
            uncheckedThumbColor = Color.White,
            uncheckedTrackColor = Color.Gray.copy(alpha = 0.5f),
            uncheckedBorderColor = Color.DarkGray
        )
    )
}
