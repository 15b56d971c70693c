package loyalty.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.loyalty.ui.LoyaltyActionTextInCard
import app.loyalty.ui.TierPointsProgress
import app.res.Dimens
import app.res.Dimens.FontSizes
import app.R
import app.ui.ext.ContextUtils
import app.ui.icon.AppIcon
import app.ui.text2.ColoredText
import app.ui.text2.DcaText
import loyalty.LoyaltyDivider

/**
 * Loyalty tier card: a label row (label, tier image and action text), a divider and the tier points progress.
 *
 * @param modifier Modifier to be applied to the card layout.
 * @param isGuest Replaces label, points and tier texts with guest texts, uses a fixed points range and disables the card.
 * @param enabled Whether the card is enabled; also handed to the points progress.
 * @param label Label text shown at the start of the label row.
 * @param tierImage Image name associated with the tier.
 * @param actionText Action text shown at the end of the label row.
 * @param pointsMin Start of the points range.
 * @param pointsMax End of the points range.
 * @param progress Progress of points accumulation.
 * @param points Points earned.
 * @param tierName Tier name used in the progress title.
 * @param showProgress Handed to the points progress.
 * @param actionTextOnClick Invoked when the action text is clicked.
 */
@Composable
fun LoyaltyTiersCard(
    modifier: Modifier = Modifier,
    isGuest: Boolean,
    enabled: Boolean,
    label: String?,
    tierImage: String,
    actionText: String = stringResource(R.string.loyalty_action_text),
    pointsMin: Int?,
    pointsMax: Int?,
    progress: Float,
    points: Int?,
    tierName: String?,
    showProgress: Boolean,
    actionTextOnClick: () -> Unit,
) {
    // A null points value becomes an empty string, so the progress title never formats the word
    // "null". Guests get their own text instead.
    val pointsText = if (isGuest) stringResource(R.string.loyalty_guest_points) else (points?.toString() ?: "")
    val tierNameText = if (isGuest) stringResource(R.string.loyalty_guest_tier) else (tierName ?: "")

    // A guest card is always disabled, whatever the caller passes as enabled.
    LoyaltyCard(modifier.fillMaxWidth()) {

        Column(
            Modifier
                .padding(Dimens.cardPadding)
        ) {
            // A null label is shown as empty text. Guests always see the guest label.
            val title = if (isGuest) stringResource(R.string.loyalty_guest_label) else label
            LabelContent(title ?: "", actionText, tierImage, actionTextOnClick)

            // Equal spacing above and below keeps the divider centred between the label row and
            // the progress.
            Spacer(modifier = Modifier.padding(vertical = Dimens.smallSpacing))

            LoyaltyDivider()

            Spacer(modifier = Modifier.padding(vertical = Dimens.smallSpacing))

            // The same pointsText and tierNameText feed the title's format arguments and the
            // portion labels, so the highlighted parts match the words in the title.
            val progressTitle = stringResource(R.string.loyalty_progress_title, pointsText, tierNameText)
            val portionLabels = listOf(
                ColoredText(pointsText, colorResource(R.color.loyalty_text)),
                ColoredText(tierNameText, colorResource(R.color.loyalty_text))
            )
            val progressTitleColor = colorResource(R.color.loyalty_text)

            // Guests always get the fixed range 46921 to 60000, whatever pointsMin and pointsMax
            // hold. Progress and showProgress pass through unchanged for guests too.
            TierPointsProgress(
                currentPoints = if (isGuest) 46921 else pointsMin,
                totalPoints = if (isGuest) 60000 else pointsMax,
                progressValue = progress,
                description = progressTitle,
                coloredTextColor = progressTitleColor,
                coloredTextList = portionLabels,
                currentPointsLabelIntColor = colorResource(R.color.loyalty_text),
                totalPointsLabelIntColor = Color.LightGray,
                hideProgress = !showProgress,
                isTypePoints = enabled
            )
        }
    }
}

@Composable
private fun LabelContent(
    label: String,
    actionText: String,
    image: String,
    onActionClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DcaText(
            dcaText = label,
            textStyle = TextStyle(fontSize = FontSizes.textSize24),
            color = colorResource(R.color.loyalty_text)
        )
        // The weighted spacer takes all remaining width. This keeps the label at the start and
        // pushes the tier image and action text to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        TierImage(image)
        Spacer(modifier = Modifier.padding(end = Dimens.size6))
        LoyaltyActionTextInCard(
            text = actionText,
            onClick = onActionClick,
        )
    }
}

@Composable
private fun TierImage(image: String) {
    // The height is fixed at 20dp and the width is capped at 70dp, so a wide tier image cannot
    // crowd the label.
    AppIcon(
        modifier = Modifier
            .height(20.dp)
            .sizeIn(maxWidth = 70.dp),
        iconRes = ContextUtils.drawableByName(
            LocalContext.current,
            image
        ),
        tinted = false
    )
}
