package app.slider

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import compose.indicator.NestedCircleIndicators

/**
 * [AppSlider] - a slider which will show outer and inner circle.
 * @param modifier - custom modifiers
 * @param value - slider position
 * @param onValueChange - slider position changer instance.
 * @param onValueChangeFinished - a callback which will be called when the slider value changing finishes.
 * @param valueRange - the slider range from start to last position. By default 0f..1f (percentage).
 * @param innerSize - inner circle size
 * @param outerSize - outer circle size
 * @param innerColor - inner circle color.
 * @param outerColor - outer circle color.
 * @param activeTrackColor - can be transparent.
 * @param inactiveTrackColor - can be transparent.
 *
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppSlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    innerSize: Dp,
    outerSize: Dp,
    innerColor: Color,
    outerColor: Color,
    activeTrackColor: Color,
    inactiveTrackColor: Color,
) {
    // The slider is only shown for a non-empty range.
    if (valueRange.endInclusive > valueRange.start) {
        // Only the track colors are overridden; the other slider colors keep their SliderDefaults
        // values, and the default thumb color goes unused because a custom thumb is drawn.
        val sliderColors = SliderDefaults.colors(
            activeTrackColor = activeTrackColor,
            inactiveTrackColor = inactiveTrackColor
        )
        // Slider coerces a value outside valueRange into the range, and calls
        // onValueChangeFinished once a drag or tap ends, after the last onValueChange.
        Slider(
            modifier = modifier,
            value = value,
            onValueChange = onValueChange,
            onValueChangeFinished = onValueChangeFinished,
            colors = sliderColors,
            thumb = {
                NestedCircleIndicators(
                    innerSize = innerSize,
                    outerSize = outerSize,
                    innerColor = innerColor,
                    outerColor = outerColor
                )
            },
            valueRange = valueRange
        )
    }
}
