/*
 * Renders a referral card: a padded, full-width card holding a centered title and a description,
 * followed by a row that shows the referral URL beside a copy button. ReferFriendCard lays out the
 * text and hands url and onCopyClick down to ReferralCodeView. ReferralCodeView splits its row
 * between UrlView and the button. No state is kept here, and copying is left entirely to the
 * caller's onCopyClick.
 */
package referfriend.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.res.Dimens.FontSizes
import app.res.Dimens.LineHeights
import app.res.Dimens.SpacingDp
import app.res.TextIds
import app.resources2.ColorRes
import app.ui.button.DcaButton as AppButton
import app.ui.button.DcaButtonDefaults as AppButtonDefaults
import app.ui.text2.DcaText as AppText

@Composable
fun ReferFriendCard(
    modifier: Modifier,
    url: String,
    onCopyClick: () -> Unit,
) {
    // The caller's modifier comes first, then fillMaxWidth, then padding. This makes cardSpacing
    // an outer margin around the card, while the Column below pads the content inside it.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(SpacingDp.cardSpacing),
        colors =
            CardDefaults
                .cardColors(containerColor = colorResource(ColorRes.cardBackground)),
    ) {
        Column(
            modifier = Modifier.padding(SpacingDp.cardSpacing),
        ) {
            // Title and description start from the ambient LocalTextStyle and override only size,
            // alignment and, for the title, line height, so other inherited style settings carry
            // through.
            AppText(
                dcaText = stringResource(TextIds.referFriendTitle),
                textStyle =
                    LocalTextStyle
                        .current
                        .copy(
                            fontSize = FontSizes.title,
                            textAlign = TextAlign.Center,
                            lineHeight = LineHeights.title,
                        ),
                color = colorResource(ColorRes.titleText),
            )
            Spacer(modifier = Modifier.height(SpacingDp.cardSpacing))
            AppText(
                dcaText = stringResource(TextIds.referFriendDescription),
                textStyle =
                    LocalTextStyle
                        .current
                        .copy(
                            fontSize = FontSizes.body,
                            textAlign = TextAlign.Center,
                        ),
                color = colorResource(ColorRes.descriptionText),
            )
            Spacer(modifier = Modifier.height(SpacingDp.cardSpacing))
            // url and onCopyClick pass through unchanged: this card never touches the clipboard or
            // alters the link itself.
            ReferralCodeView(url = url, onCopyClick = onCopyClick)
        }
    }
}

@Composable
private fun ReferralCodeView(
    url: String,
    onCopyClick: () -> Unit,
) {
    // SpaceBetween puts the URL at the start and the button at the end when the URL is narrower
    // than the free width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight with fill = false has the Row measure this view after the button and caps it at
        // the leftover width without stretching it. A long link therefore shrinks and ellipsizes
        // instead of pushing the copy button off the row.
        UrlView(
            modifier = Modifier.weight(1f, fill = false),
            url = url,
        )

        // The label is upper-cased with String.uppercase(), which uses the root locale rather than
        // the device locale. The start padding keeps itemSpacing between the link and the button.
        AppButton(
            onClick = onCopyClick,
            text = stringResource(TextIds.copyButton).uppercase(),
            modifier = Modifier.padding(start = SpacingDp.itemSpacing),
            textStyle =
                LocalTextStyle
                    .current
                    .copy(
                        fontSize = FontSizes.body,
                    ),
            colors =
                AppButtonDefaults.createColor(
                    backgroundPrimary = Color.White,
                    textColorPrimary = colorResource(ColorRes.buttonContent),
                ),
        )
    }
}

/**
 * Stacks a bold label, the link on a single line and an underline divider, all in the urlText
 * color.
 */
@Composable
private fun UrlView(
    modifier: Modifier,
    url: String,
) {
    Column(modifier = modifier) {
        AppText(
            dcaText = stringResource(TextIds.urlLabel),
            textStyle =
                LocalTextStyle
                    .current
                    .copy(
                        fontSize = FontSizes.label,
                    ),
            bold = true,
            color = colorResource(ColorRes.urlText),
        )

        Spacer(modifier = Modifier.height(SpacingDp.itemSpacing))

        // maxLines = 1 with Ellipsis cuts the link at the available width. For example, a link
        // twice as wide as the space shows roughly its first half, then an ellipsis.
        AppText(
            modifier = Modifier.weight(1f, fill = false),
            dcaText = url,
            textStyle =
                LocalTextStyle
                    .current
                    .copy(
                        fontSize = FontSizes.body,
                        lineHeight = LineHeights.body,
                    ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            bold = true,
            color = colorResource(ColorRes.urlText),
        )

        Spacer(modifier = Modifier.height(SpacingDp.itemSpacing))

        // The divider reuses the urlText color, so the underline matches the label and the link.
        HorizontalDivider(
            thickness = SpacingDp.dividerThickness,
            color = colorResource(ColorRes.urlText),
        )
    }
}
