package app.loyalty3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The loyalty points line under a price; nothing is drawn for null or blank points. */
@Composable
fun LoyaltyPointsRow(
    modifier: Modifier = Modifier,
    loyaltyPoints: String?,
    color: Color,
) {
    if (!loyaltyPoints.isNullOrBlank()) {
        Text(text = loyaltyPoints, modifier = modifier, color = color)
    }
}
