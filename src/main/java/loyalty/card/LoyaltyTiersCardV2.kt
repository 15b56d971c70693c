/*
 * Renders a loyalty tier card: a centered header with the tier icon and name, a divider, then a
 * points-and-progress section. The icon name is turned into a drawable id through the current
 * context. The tier points and description fill a formatted string resource. The same two strings
 * are also passed to TierPointsProgress as a list of ColoredText entries. showProgress sets both
 * the card padding and whether progress is hidden, while showPoints is passed through as
 * isTypePoints.
 */
package loyalty.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.loyalty.ui.TierPointsProgress
import app.res.Dimens
import app.res.StringIds
import app.res.TextIds
import app.ui.ext.ContextUtils
import app.ui.icon.AppIcon
import app.ui.text2.ColoredText
import app.ui.text2.DcaText
import loyalty.LoyaltyDivider

/**
 * Stacks the tier icon over the tier name; the same modifier is applied to both the Column and the
 * AppIcon.
 */
@Composable
private fun HeaderView(
    modifier: Modifier = Modifier,
    tierName: String,
    tierIconName: String,
) {
    Column(
        modifier = modifier,
    ) {
        // The drawable id is looked up by tierIconName on every composition, using the context
        // from LocalContext.
        AppIcon(
            modifier,
            ContextUtils.getDrawableIdByName(LocalContext.current, tierIconName),
        )
        DcaText(
            dcaText = tierName,
            textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize16),
            color = colorResource(StringIds.headerTextColor),
        )
        // Leaves an 8dp gap below the name before the divider that the caller draws.
        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size8))
    }
}

@Composable
fun LoyaltyTiersCardV2(
    modifier: Modifier = Modifier,

    tierName: String,
    tierIconName: String,

    progress: Float,

    showPoints: Boolean,
    showProgress: Boolean,

    tierPoints: Int?,
    tierDescription: String?,

    currentPoints: Int?,
    nextTierPoints: Int?,
) {
    // showProgress drives both hasPadding here and hideProgress below, so padding and progress
    // visibility always switch together.
    LoyaltyCard(
        modifier = modifier,
        hasPadding = showProgress,
    ) {
        Column(
            modifier = Modifier
                .padding(Dimens.PaddingDp.size16)
                .fillMaxWidth(),
        ) {
            HeaderView(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                tierName = tierName,
                tierIconName = tierIconName,
            )
            LoyaltyDivider()
            Spacer(Modifier.height(Dimens.PaddingDp.size8))

            // A null tierPoints or tierDescription becomes an empty string, so the format always
            // gets two string arguments; for example, 1200 and "Gold" yield "1200" and "Gold".
            val spanText = stringResource(
                TextIds.tierPointsFormat,
                tierPoints?.toString().orEmpty(),
                tierDescription.orEmpty()
            )
            // These spans use exactly the strings passed to the format above, so both must change
            // together; both spans use progressTextColor.
            val spans = listOf(
                ColoredText(
                    text = tierPoints?.toString().orEmpty(),
                    color = colorResource(StringIds.progressTextColor),
                ),
                ColoredText(
                    text = tierDescription.orEmpty(),
                    color = colorResource(StringIds.progressTextColor),
                )
            )

            // nextTierPoints is passed as the total, and the current-points label uses the
            // progress text color while the total label uses the bar color.
            TierPointsProgress(
                currentPoints = currentPoints,
                totalPoints = nextTierPoints,
                progressValue = progress,
                description = spanText,
                coloredTextColor = colorResource(StringIds.progressTextColor),
                coloredTextList = spans,
                currentPointsLabelIntColor = colorResource(StringIds.progressTextColor),
                totalPointsLabelIntColor = colorResource(StringIds.progressBarColor),
                isTypePoints = showPoints,
                hideProgress = !showProgress,
            )
        }
    }
}
