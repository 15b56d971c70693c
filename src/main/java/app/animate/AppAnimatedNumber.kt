/*
 * Shows a whole-number count that animates to the value parsed from a string. The parsed target is
 * held in saveable state, and animateFloatAsState eases the displayed float towards it. The Text
 * shows that float truncated to an integer. Each change of the input string retargets the
 * animation from wherever it currently is.
 */
package app.animate

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.res.Dimens
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.material3.Text

@Composable
fun AnimateNumber(
    modifier: Modifier = Modifier,
    progressPercentage: String,
    fontSize: TextUnit = Dimens.FontSizes.textSize32,
    color: Color
) {
    // rememberSaveable keeps the last target across recreation, so a restored screen shows the
    // number at once instead of counting up from 0 again.
    var progressValue by rememberSaveable { mutableStateOf(0f) }
    // Each change waits 200 ms and then animates for 1200 ms, about 1.4 s in all.
    val animatedProgress by animateFloatAsState(
        targetValue = progressValue,
        animationSpec = tween(
            durationMillis = 1200,
            delayMillis = 200,
            easing = FastOutSlowInEasing
        ), label = "AnimateNumber"
    )
    // toInt() truncates toward zero, so 42.9 is shown as 42 and -3.7 as -3.
    Text(
        animatedProgress.toInt().toString(),
        modifier = modifier,
        color = color, fontSize = fontSize,
        fontWeight = FontWeight.Bold
    )
    // Unparsable input animates towards zero
    LaunchedEffect(progressPercentage) {
        // Because the effect is keyed on the string, it reruns only when the string changes, for
        // example from "40" to "75". The count then animates from 40 up to 75.
        progressValue = progressPercentage.toFloatOrNull() ?: 0f
    }
}
