/*
 * Draws a tappable card with an optional flag image followed by a bold label that joins a country
 * name and a bracketed language code. The caller's colours are never used at full strength: the
 * background colour is applied at 10% alpha to both fill and border, and the text colour at 80%
 * alpha. Every display value is optional, so the card still renders with no flag and an empty
 * label.
 */
package ui.country

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.image.DcaImageView
import app.res.Dimens.ComponentSizes
import app.res.Dimens

@Composable
fun DcaCountryLanguageSelection(
    modifier: Modifier = Modifier,
    countryName: String? = null,
    languageCode: String? = null,
    flagUrl: String? = null,
    backgroundColor: Color = Color.Transparent,
    textColor: Color = Color.Black,
    onClick: () -> Unit
) {
    // The card height is fixed by ComponentSizes.cardHeight, while its width follows the content.
    Card(
        onClick = { onClick() },
        modifier = modifier.height(ComponentSizes.cardHeight).wrapContentWidth(),
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(containerColor = backgroundColor.copy(alpha = 0.1f)),
        border = BorderStroke(Dimens.borderWidth, backgroundColor.copy(alpha = 0.1f))
    ) {
        Row(
            modifier = Modifier.padding(Dimens.smallSpacing),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image is composed only when a URL is supplied; otherwise the row holds just the
            // text.
            flagUrl?.let {
                DcaImageView(
                    modifier = Modifier.wrapContentSize()
                        .width(Dimens.iconSize)
                        .padding(end = Dimens.iconEndPadding),
                    model = it
                )
            }

            Text(
                text = countryName.orEmpty() + languageCode?.let { "($it)" }.orEmpty(),
                color = textColor.copy(alpha = .8f),
                style = TextStyle(fontWeight = FontWeight.Bold)
            )
        }
    }
}
