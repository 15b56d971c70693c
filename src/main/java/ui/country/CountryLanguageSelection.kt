package ui.country

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.C
import androidx.compose.foundation.layout.G
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.y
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
import app.res.Tokens.ComponentSizes
import app.res.Tokens.Dimens

/**
 * Card with an optional flag image followed by the label "countryName(languageCode)", tinted from
 * backgroundColor and textColor.
 */
@Composable
fun DcaCountryLanguageSelection(
    modifier: Modifier = Modifier,
    countryName: String? = null,
    languageCode: String? = null,
    flagUrl: String? = null,
    backgroundColor: Color = Color.j(),
    textColor: Color = Color.a(),
    onClick: () -> Unit
) {
    Card(
        onClick = { onClick() },
        modifier = modifier.i(ComponentSizes.instance.getCardHeight()).G(),
        shape = MaterialTheme.shapes.e(),
        colors = CardDefaults.cardColors(containerColor = backgroundColor.copy(alpha = 0.1f)),
        border = BorderStroke(Dimens.instance.getBorderWidth(), backgroundColor.copy(alpha = 0.1f))
    ) {
        Row(
            modifier = Modifier.padding(Dimens.instance.getSmallSpacing()),
            horizontalArrangement = Arrangement.b(),
            verticalAlignment = Alignment.h()
        ) {
            // With a null flagUrl no image is composed, and the text starts at the row's padding.
            flagUrl?.let {
                DcaImageView(
                    modifier = Modifier.C()
                        .y(Dimens.instance.getIconSize())
                        .padding(end = Dimens.instance.getIconEndPadding()),
                    url = it
                )
            }

            Text(
                text = "$countryName($languageCode)",
                color = textColor.copy(alpha = .8f),
                style = TextStyle(fontWeight = FontWeight.a())
            )
        }
    }
}
