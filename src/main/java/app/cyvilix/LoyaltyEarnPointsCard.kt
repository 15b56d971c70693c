/*
 * Builds a loyalty card with a label, a divider and a horizontally scrolling row of point-earning
 * items. Each item shows an icon, a title, and either a points amount or a completed label.
 * LoyaltyEarnPointsCard places the label and the row inside loyaltyCard.
 * PointsAndInformationContent turns each EarnMorePointsEntity into a PointItem. A tap on an item
 * sends that entity's redirectingPageCode up through onClickItem. Null labels, lists, titles and
 * file names become empty values before rendering.
 */
package app.cyvilix

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.delivery.EarnMorePointsEntity
import app.res.ColorIds
import app.res.Dimens
import app.res.TextIds
import app.ui.ext.ContextUtils
import app.ui.ext.PriceFormatter
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import loyalty.LoyaltyDivider
import loyalty.card.LoyaltyCard as loyaltyCard

@Composable
private fun LabelContent(
    label: String,
    secondaryLabel: String,
    onClick: () -> Unit,
) {
    // Renders only label, in 16sp text color, aligned to the start and vertically centered.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DcaText(
            dcaText = label,
            color = colorResource(ColorIds.textColor),
            textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize16),
        )
    }
}

@Composable
fun LoyaltyEarnPointsCard(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    label: String?,
    points: List<EarnMorePointsEntity>?,
    title:String=stringResource(TextIds.earnPointsTitle),
    onClickItem: (redirectingPageCode: String) -> Unit,
    actionTextOnClick: () -> Unit,
) {
    // Card padding is requested only when enabled is false, while the inner Column always adds its
    // own size10 padding.
    loyaltyCard(
        modifier = modifier.fillMaxWidth(),
        hasPadding = !enabled,
        content = {
            Column(
                modifier = Modifier.padding(Dimens.PaddingDp.size10),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
               LabelContent(label ?: "", title, actionTextOnClick)
                // Vertical padding on a Spacer applies above and below, so each spacer here is
                // twice size4 tall.
                Spacer(modifier = Modifier.padding(vertical = Dimens.PaddingDp.size4))
                LoyaltyDivider()
                Spacer(modifier = Modifier.padding(vertical = Dimens.PaddingDp.size4))
               PointsAndInformationContent(points, onClickItem)
            }
        },
    )
}


@Composable
private fun PointItem(
    redirectingPageCode: String,
    eventTitle: String?,
    points: Double?,
    pointsToBeEarned: Double?,
    iconFileName: String?,
    completedStateIconFileName: String?,
    onClick: (redirectingPageCode: String) -> Unit
) {

    val context = LocalContext.current
    // A null icon file name is looked up as an empty string; icon and text are vars because the
    // completed case overwrites both.
    var icon = ContextUtils.getDrawableId(context, iconFileName ?: "")
    // toInt cuts the amount toward zero, so 150.7 from orZero shows as 150 followed by the suffix
    // string.
    var text = "${PriceFormatter.orZero(pointsToBeEarned).toInt()} ${stringResource(TextIds.pointsSuffix)}"
    // Once all points are earned, show the completed icon and label instead
    if (points == pointsToBeEarned) {
        icon = ContextUtils.getDrawableId(context, completedStateIconFileName ?: "")
        text = stringResource(TextIds.completed)
    }


    Column(
        modifier = Modifier.clickable {
            onClick(redirectingPageCode)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppIcon(
            modifier = Modifier.size(Dimens.ComponentSizes.size36),
            iconRes = icon,
            tinted = false,
        )
        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size2))
        // Title width is capped at size100 so a long title wraps under the icon instead of
        // widening the item.
        DcaText(
            dcaText = eventTitle ?: "",
            modifier = Modifier.sizeIn(maxWidth = Dimens.ComponentSizes.size100),
            textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize12, textAlign = TextAlign.Center),
            color = colorResource(ColorIds.textColor),
        )

        // maxLines 1 keeps the amount or completed label on a single row.
        DcaText(
            dcaText = text,
            textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize10),
            maxLines = 1,
            color = colorResource(ColorIds.textColor),
        )
    }
}
@Composable
private fun PointsAndInformationContent(points: List<EarnMorePointsEntity>?, onClickItem: (redirectingPageCode: String) -> Unit) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null list renders an empty row; items are not keyed, so each is tracked by its
        // position.
        items(points ?: listOf()) { item ->
            Spacer(modifier = Modifier.width(Dimens.PaddingDp.size4))
            PointItem(
                redirectingPageCode = item.redirectingPageCode.orEmpty(),
                eventTitle = item.eventTitle,
                points = item.points,
                pointsToBeEarned = item.pointsToBeEarned,
                iconFileName = item.iconFileName,
                completedStateIconFileName = item.completedStateIconFileName,
                onClick = onClickItem,
            )
            // With the spacer before PointItem, neighbouring items sit two size4 widths apart,
            // while the first and last keep one size4 to the row edge.
            Spacer(modifier = Modifier.width(Dimens.PaddingDp.size4))
        }
    }
}
