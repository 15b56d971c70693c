/*
 * A Compose widget that shows tier points: a label with the points, then an optional linear
 * progress bar, then a description for the non-points type. TierPointsProgress stacks PointsRow,
 * the tracker and the description in a Column. isTypePoints chooses between showing the current
 * value alone and showing current against total, and it also decides whether the description
 * appears. hideProgress only removes the tracker.
 */
package app.loyalty.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import app.R
import app.progress.AppLinearProgressTracker
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.ui.text2.ColoredText
import app.ui.text2.DcaText
import app.ui.text2.StyledTextView
import app.ui.text2.showColoredText

/**
 * Experience TierPointsProgress widget
 */
@Composable
fun TierPointsProgress(
    currentPoints: Int?,
    totalPoints: Int?,
    progressValue: Float,
    description: String,
    coloredTextColor: Color,
    coloredTextList: List<ColoredText>,
    currentPointsLabelIntColor: Color,
    totalPointsLabelIntColor: Color,
    isTypePoints: Boolean,
    hideProgress: Boolean
) {
    // Experience TierPointsProgress widget content
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // PointsRow receives both point values as nullable and turns null into an empty string, so
        // missing data shows a blank rather than failing.
        PointsRow(
            currentPoints = currentPoints,
            totalPoints = totalPoints,
            currentPointsLabelIntColor = currentPointsLabelIntColor,
            totalPointsLabelIntColor = totalPointsLabelIntColor,
            isTypePoints = isTypePoints
        )
        // Progress tracker
        Spacer(modifier = Modifier.padding(vertical = PaddingDp.size2))
        // When hideProgress is true, only the tracker is dropped. Both spacers stay, so the gap
        // above the description is still there.
        if (!hideProgress) {
            AppLinearProgressTracker(progress = progressValue)
        }
        Spacer(modifier = Modifier.padding(vertical = PaddingDp.size2))
        // Text item
        if (!isTypePoints) {
            // The description and its coloredTextList are passed on only in current/total mode; in
            // points mode the widget ends after the second spacer.
            showColoredText(
                fullText = description, color = coloredTextColor, coloredTextList = coloredTextList
            )
        }
    }
}

@Composable
private fun PointsRow(
    currentPoints: Int?,
    totalPoints: Int?,
    currentPointsLabelIntColor: Color,
    totalPointsLabelIntColor: Color,
    isTypePoints: Boolean
) {
    // Points row
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The slash and the total value share these values, while the current value uses
        // textSize20 and the label uses textSize14.
        val fontSizeText = FontSizes.textSize12
        val textColor = Color.Black
        val fontWeight = FontWeight.Normal
        DcaText(
            dcaText = stringResource(id = R.string.tier_points_label),
            textStyle = androidx.compose.ui.text.TextStyle(
                color = textColor,
                fontSize = FontSizes.textSize14
            ),
            softWrap = true
        )
        // In points mode only the current value is shown and totalPoints is ignored; for example,
        // 1200 renders "1200" at size 20, and null renders an empty string.
        if (isTypePoints) {
            DcaText(
                dcaText = currentPoints?.toString() ?: "",
                textStyle = androidx.compose.ui.text.TextStyle(
                    fontSize = FontSizes.textSize20
                ),
                softWrap = true,
                color = currentPointsLabelIntColor
            )
        } else {
            // Current and total are passed as separate texts with "/" as a third text. For
            // example, 1200 and 5000 become "1200", "5000" and "/", with the current value at size
            // 20 and the slash and total at size 12.
            StyledTextView(
                firstText = currentPoints?.toString() ?: "",
                secondText = totalPoints?.toString() ?: "",
                text3 = "/",
                firstTextSpanStyle = SpanStyle(
                    color = currentPointsLabelIntColor,
                    fontSize = FontSizes.textSize20,
                    fontWeight = fontWeight
                ),
                style3 = SpanStyle(
                    color = textColor,
                    fontSize = fontSizeText,
                    fontWeight = fontWeight
                ),
                secondTextSpanStyle = SpanStyle(
                    color = totalPointsLabelIntColor,
                    fontSize = fontSizeText,
                    fontWeight = fontWeight
                )
            )
        }
    }
}
