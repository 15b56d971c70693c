/*
 * Counts down from a duration in one-second steps and shows the remaining minutes and seconds
 * through a format string while time is left. When the count reaches zero or below it calls
 * onFinished. The coroutine that decrements the remembered state is what drives each
 * recomposition.
 */
package app.ui.text2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.res.ColorIds
import app.res.Dimens
import app.res.StringIds
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

@Composable
fun TextTimer(
    durationInMillis: Int,
    boldText: Boolean = true,
    color: Color = colorResource(ColorIds.timerTextColor),
    style: TextStyle = TextStyle(
        fontSize = Dimens.FontSizes.textSize16, textAlign = TextAlign.Start
    ),
    onFinished: () -> Unit
) {
    var remainingMillis by remember { mutableStateOf(durationInMillis) }
    // Keying on the duration restarts the effect and resets the count when the duration changes.
    // Leaving composition cancels the countdown before onFinished runs.
    LaunchedEffect(durationInMillis) {
        remainingMillis = durationInMillis
        // A duration that is not a whole number of seconds overshoots. For example, 2500 goes to
        // 1500, then 500, then -500, taking three ticks. A duration of zero or less calls
        // onFinished with no delay.
        while (remainingMillis > 0) {
            delay(1000L)
            remainingMillis -= 1000
        }
        onFinished()
    }
    // Hours are dropped and neither part is zero-padded. For example, 3,725,000 ms shows "2:5".
    val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillis.toLong()) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis.toLong()) % 60
    // Once time runs out nothing is drawn, so the text disappears at the same moment onFinished is
    // called.
    if (remainingMillis > 0) {
        DcaText(
            dcaText = stringResource(StringIds.timer_format, "$minutes:$seconds"),
            textStyle = style,
            bold = boldText,
            color = color
        )
    }
}
