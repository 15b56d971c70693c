package loyalty.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import app.compose.ext.conditional
import app.R
import app.ui.LoyaltyProgressBar

@Composable
internal fun LoyaltyCard(
    modifier: Modifier = Modifier,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = colorResource(R.color.loyalty_card_background),
    ),
    hasPadding: Boolean = false,
    content: @Composable () -> Unit,
) {
    Card(
        modifier = modifier.wrapContentHeight(),
        colors = colors,
    ) {
        // The caller's modifier is applied to the card only, not to this box.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center,
        ) {
            // While set, the content stays laid out but invisible and the progress bar is shown over it.
            Box(
                modifier = Modifier.conditional(hasPadding) {
                    // Zero alpha, rather than removing the content, keeps it measured, so the card
                    // keeps its size while the progress bar shows.
                    alpha(0f)
                },
            ) {
                content()
            }
            if (hasPadding)
                LoyaltyProgressBar(visible = true)
        }
    }
}
