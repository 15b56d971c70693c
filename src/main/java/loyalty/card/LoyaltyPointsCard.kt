/*
 * Renders a loyalty points card whose layout depends on whether the type resolves to brand
 * loyalty. LoyaltyPointsCard chooses either localized string resources or the caller's label, earn
 * rate and burn rate, then passes them through PointsView, ActionPointsView and TitleRow, each of
 * which checks the type again. Brand loyalty stacks a title row holding the action text above a
 * divider and a bottom-aligned points and monetary row. Other types keep the title and action text
 * on the left and put points with monetary text in a right-hand column.
 */
package loyalty.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.animate.AnimateNumber
import app.compose.ext.conditional
import app.loyalty.ui.LoyaltyActionTextInCard
import app.res.Dimens
import app.res.TextIds
import app.res.ThemeColors
import app.ui.text2.DcaText
import loyalty.LoyaltyDivider

/**
 * For brand loyalty the whole content sits in ActionPointsView stretched to full width. Otherwise
 * SpaceBetween pushes the points column to the right edge.
 */
@Composable
private fun PointsView(
    modifier: Modifier = Modifier,
    title: String,
    type: String,
    points: String,
    monetary: String,
    actionText: String,
    showPoints: Boolean,
    showAction: Boolean,
    onActionClick: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ActionPointsView(
            modifier = Modifier.conditional(isBrandLoyalty(type)) { fillMaxWidth() },
            title = title,
            type = type,
            points = points,
            monetary = monetary,
            actionText = actionText,
            showPoints = showPoints,
            showAction = showAction,
            onActionClick = onActionClick,
        )

        // Non-brand types show points here rather than inside ActionPointsView, so each type
        // renders them in only one place.
        if (!isBrandLoyalty(type))
            Column {
                LoyaltyPointText(points, isStatic = showPoints)
                MonetaryText(text = monetary)
            }
    }
}

/**
 * The incoming modifier goes to TitleRow, not to the Column. The full-width request from
 * PointsView therefore stretches the title row, and its SpaceBetween pushes the brand action text
 * to the right.
 */
@Composable
private fun ActionPointsView(
    modifier: Modifier = Modifier,
    title: String,
    type: String,
    points: String,
    monetary: String,
    actionText: String,
    showPoints: Boolean,
    showAction: Boolean = false,
    onActionClick: () -> Unit,
) {
    Column {
        TitleRow(
            modifier = modifier,
            title = title,
            type = type,
            actionText = actionText,
            showAction = showAction,
            onActionClick = onActionClick
        )
        Spacer(Modifier.height(Dimens.PaddingDp.size8))

        // Non-brand types put the action text under the title. Brand types already show it in
        // TitleRow, so they show the divider and points here instead.
        if (!isBrandLoyalty(type)) ActionTextView(actionText, onActionClick, isActive = showAction)
        else {
            LoyaltyDivider()
            Row(verticalAlignment = Alignment.Bottom) {
                LoyaltyPointText(points, isStatic = showPoints)
                MonetaryText(modifier = Modifier.padding(bottom = Dimens.PaddingDp.size4), text = monetary)
            }
        }
    }
}

@Composable
private fun TitleRow(
    modifier: Modifier = Modifier,
    title: String,
    type: String,
    actionText: String,
    showAction: Boolean,
    onActionClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title is capped at 180 dp and ellipsized, so a long label leaves room for the action
        // text beside it.
        DcaText(
            modifier = Modifier.sizeIn(maxWidth = 180.dp),
            dcaText = title,
            textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize16, fontWeight = FontWeight.Bold),
            overflow = TextOverflow.Ellipsis,
            color = colorResource(ThemeColors.cardText),
        )
        if (isBrandLoyalty(type)) {
            Spacer(Modifier.width(Dimens.PaddingDp.size4))
            ActionTextView(text = actionText, onClick = onActionClick, isActive = showAction)
        }
    }
}

@Composable
private fun ActionTextView(
    text: String,
    onClick: () -> Unit,
    isActive: Boolean = true,
) {
    // The click handler is passed whatever isActive is; only the colour switches between the on
    // and off theme colours.
    LoyaltyActionTextInCard(
        text = text,
        onClick = onClick,
        color = colorResource(if (isActive) ThemeColors.actionTextOn else ThemeColors.actionTextOff),
    )
}

/**
 * Draws the animated number only when isStatic is false. Callers pass showPoints as isStatic, so
 * with showPoints true nothing is drawn here.
 */
@Composable
private fun LoyaltyPointText(text: String, color: Color = colorResource(ThemeColors.cardText), isStatic: Boolean) {
    if (!isStatic) AnimateNumber(progressPercentage = text, color = color)
}

@Composable
private fun MonetaryText(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified) {
    DcaText(
        modifier = modifier,
        dcaText = text,
        textStyle = TextStyle(fontSize = app.res.Dimens.FontSizes.textSize16),
        color = color,
    )
}

/**
 * When localized is true, cardLabel, earnRate and burnRateWithCurrency are ignored in favour of
 * string resources, and the parenthesised burn rate is not used.
 */
@Composable
fun LoyaltyPointsCard(
    modifier: Modifier = Modifier,
    localized: Boolean,
    type: String,
    cardLabel: String,
    earnRate: String,
    burnRateWithCurrency: String,
    onActionClickListener: () -> Unit,
    showAction: Boolean = true,
    actionText: String = stringResource(TextIds.loyaltyAction),
    showPoints: Boolean,
) {
    // Brand loyalty cards show the burn rate in parentheses
    val _burnRate = if (type == LoyaltyType.BrandLoyalty.getType()) "($burnRateWithCurrency)" else burnRateWithCurrency
    // Padding is always off for localized cards and otherwise follows showPoints.
    LoyaltyCard(
        modifier = modifier.fillMaxWidth(),
        hasPadding = if (localized) false else showPoints,
    ) {
        // monetary gets a leading space to separate it from the points text. For example, a brand
        // type with burn rate "5 EUR" yields " (5 EUR)".
        PointsView(
            modifier = Modifier.padding(Dimens.PaddingDp.size8),
            title = if (localized) stringResource(TextIds.loyaltyCardLabel) else cardLabel,
            type = type,
            points = if (localized) stringResource(TextIds.loyaltyEarnRate) else earnRate,
            monetary = " " + if (localized) stringResource(TextIds.loyaltyBurnRate) else _burnRate,
            showPoints = showPoints,
            actionText = actionText,
            showAction = showAction,
            onActionClick = onActionClickListener,
        )
    }
}

/**
 * Resolved through LoyaltyType.fromValue instead of comparing the raw string.
 */
private fun isBrandLoyalty(type: String) = LoyaltyType.fromValue(type) == LoyaltyType.BrandLoyalty
