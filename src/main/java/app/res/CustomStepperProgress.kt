/*
 * Draws a segmented progress bar: a full-width row of `total` equal-width bars, 2dp apart, where
 * the first `completed` bars use the stepCompleted color and the rest use stepPending. Only the
 * outer ends of the row get the larger 6dp rounding; every inner corner stays at 2dp.
 */
package app.res

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

@Composable
fun Content(completed: Int,total: Int){
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.PaddingDp.size2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With total 0 or less nothing is drawn; with completed 2 of total 4, indexes 0 and 1 take
        // the completed color.
        repeat(total) { index ->
            val color = if (index < completed) StringIds.stepCompleted else StringIds.stepPending
            val isFirst = index == 0
            // When total is 1 the single bar is both first and last, so all four of its corners
            // are 6dp.
            val isLast = index == total - 1
            val width = stepSize(isFirst)
            Box(modifier = Modifier
                .weight(1f)
                .height(Dimens.PaddingDp.size12)
                .background(
                    colorResource(color),
                    shape = RoundedCornerShape(
                        topStart = width,
                        bottomStart = width,
                        topEnd = stepSize(isLast),
                        bottomEnd = stepSize(isLast)
                    )
                )
            )
        }
    }
}

private fun stepSize(firstIndex: Boolean) = if (firstIndex) Dimens.PaddingDp.size6 else Dimens.PaddingDp.size2
