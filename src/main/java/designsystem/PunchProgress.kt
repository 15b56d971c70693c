/*
 * Draws a row of round dots, one for each of pointsMaxAmount, filling the first punchedAmount with
 * the primary colour and the rest with light grey.
 */
package designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.res.ColorIds
import app.res.Dimens

/** One dot per punch of the card's limit; the first punchedAmount dots are filled. */
@Composable
fun PunchProgress(punchedAmount: Int, pointsMaxAmount: Int) {
    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.PaddingDp.size4)) {
        // A count of zero or less draws no dots, and a punchedAmount at or above the limit fills
        // every dot.
        repeat(pointsMaxAmount) { index ->
            val color = if (index < punchedAmount) colorResource(ColorIds.colorPrimary) else Color.LightGray
            // For example, with punchedAmount 3 and a limit of 5, dots 0 to 2 are primary and dots
            // 3 and 4 are grey.
            Box(Modifier.size(Dimens.ComponentSizes.size16).background(color, CircleShape))
        }
    }
}
