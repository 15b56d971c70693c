/*
 * Builds a header row with an optional upper-cased title at the start and a bold, accent-coloured
 * close text at the end that calls onClick when tapped. The caller's modifier goes on the row
 * itself, so width and padding come from the caller.
 */
package app.zalsara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.ColorIds
import app.res.Dimens.FontSizes
import app.res.TextIds
import app.ui.text2.DcaText

@Composable
fun AppHeaderCloseRow(
    modifier: Modifier = Modifier,
    title: String? = null,
    onClick: () -> Unit
) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null title becomes an empty string, so the row still lays out with the close text at
        // the end.
        DcaText(
            dcaText = title.orEmpty().uppercase(),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.normal),
            bold = true
        )
        DcaText(
            dcaText = stringResource(TextIds.close),
            onClick = onClick,
            bold = true,
            color = colorResource(ColorIds.accent)
        )
    }
}
