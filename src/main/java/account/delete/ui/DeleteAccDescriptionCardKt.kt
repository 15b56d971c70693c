/*
 * Renders a bordered, lightly tinted card that stacks three localized paragraphs about deleting
 * the account. DeleteAccDescriptionCard draws the card shell and hands its body to CardContent,
 * which lays the paragraphs out in a padded, full-width column. All three paragraphs share one
 * text style. The middle paragraph uses the accent color to stand out from the two primary-colored
 * ones around it.
 */
package account.delete.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.Dimens
import app.res.TextIds
import app.resources2.ColorRes
import app.ui.text2.DcaText

@Composable
private fun CardContent() {
    Column(
        Modifier
            .padding(Dimens.PaddingDp.size16)
            .fillMaxWidth()
    ) {

        // The style is copied from the ambient text style, so it keeps any inherited attributes
        // and overrides only font size and line height for all three paragraphs.
        val textStyle = LocalTextStyle.current.copy(
            fontSize = Dimens.FontSizes.textSize14,
            lineHeight = Dimens.LineHeights.lineHeight20
        )

        DcaText(
            dcaText = stringResource(TextIds.deleteAccountParagraph1),
            textStyle = textStyle,
            color = colorResource(ColorRes.textPrimary)
        )

        Spacer(Modifier.height(Dimens.PaddingDp.size35))

        DcaText(
            dcaText = stringResource(TextIds.deleteAccountParagraph2),
            textStyle = textStyle,
            color = colorResource(ColorRes.accent)
        )

        Spacer(Modifier.height(Dimens.PaddingDp.size30))

        DcaText(
            dcaText = stringResource(TextIds.deleteAccountParagraph3),
            textStyle = textStyle,
            color = colorResource(ColorRes.textPrimary),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun DeleteAccDescriptionCard() {
    // Padding comes last in the modifier chain, so the visible card is inset horizontally inside
    // the space it fills, and its height is floored by the 425dp minimum.
    Card(
        Modifier
            .fillMaxSize()
            .sizeIn(minHeight = 425.dp)
            .padding(horizontal = Dimens.PaddingDp.size24),
        RoundedCornerShape(Dimens.SpacingDp.space12),
        CardDefaults.cardColors(
            containerColor = colorResource(ColorRes.accent).copy(.05F)
        ),
        border = BorderStroke(
            Dimens.PaddingDp.size1,
            colorResource(ColorRes.accent),
        ),
    ) {
        CardContent()
    }
}
