/*
 * Shows an information banner: a full-width card of fixed 90dp height with fully rounded ends,
 * holding a tinted icon, a gap and a message. The message takes the rest of the row and is
 * centered vertically. The text and colors default to app resources, and callers can override the
 * text, its color and the card color.
 */
package app.loyalty.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.Dimens
import app.R
import app.ui.icon.AppIcon

@Composable
fun LoyaltyInformationAlert(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.loyalty_information_alert_text),
    textColor: Color = Color.White,
    containerColor: Color = colorResource(R.color.loyalty_surface),
) {
    // CircleShape rounds each corner by half the shorter side, so on this wide 90dp card the ends
    // become semicircles of 45dp radius.
    Card(
        modifier = modifier.fillMaxWidth().height(90.dp),
        shape = CircleShape,
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        Row(
            modifier = Modifier.padding(Dimens.PaddingDp.size16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon size is fixed at 60dp, and its tint always comes from loyalty_alert_icon,
            // independent of textColor.
            AppIcon(
                modifier = Modifier
                    .size(60.dp),
                iconRes = R.drawable.ic_loyalty_information,
                color = colorResource(R.color.loyalty_alert_icon)
            )
            // The padding on the empty Spacer applies to both sides, giving a 16dp gap between the
            // icon and the text.
            Spacer(
                modifier = Modifier.padding(Dimens.PaddingDp.size8)
            )

            // fillMaxSize takes the rest of the row. wrapContentHeight then places the measured
            // text inside that height using Alignment.CenterVertically.
            Text(
                text = text,
                modifier = Modifier.fillMaxSize()
                    .wrapContentHeight(Alignment.CenterVertically),
                color = textColor,
                fontSize = Dimens.FontSizes.textSize16,
                textAlign = TextAlign.Start
            )
        }

    }
}
