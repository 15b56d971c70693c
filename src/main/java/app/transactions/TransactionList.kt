/*
 * Renders a scrollable loyalty transaction history. TransactionList builds one LazyColumn: a
 * header item (points card plus section title), an optional empty-state message, one keyed row per
 * transaction, and a progress-bar footer. The isLoading and showProgressBar flags decide which of
 * these parts appear. Each row combines an icon, TitleView and PriceView, and both text parts are
 * coloured from the item's isNegativeState.
 */
package app.transactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.compose.ext.getErrorOrSuccessColor
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import app.ui.ext.getDrawableIdByName
import app.res.Dimens
import app.res.ColorIds
import app.res.TextIds
import app.ui.LoyaltyProgressBar
import loyalty.card.LoyaltyPointsCard
import loyalty.card.LoyaltyType

/**
 * Used only when the list is empty and nothing is loading or pending; it is internal so other
 * screens in the module can reuse it.
 */
@Composable
internal fun EmptyStateView() {
    DcaText(
        dcaText = stringResource(TextIds.emptyTransactions),
        textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize14),
        bold = true
    )
}

@Composable
private fun HeaderView(
    onActionTextClick: () -> Unit,
    loyaltyTitle: String,
    showActionText: Boolean = false,
    loyaltyPoint: String,
    burnRateWithCurrency: String
) {
    // localized is false because loyaltyTitle arrives as ready text rather than a resource key;
    // showPoints is false, so the card shows the rates but not a points figure.
    LoyaltyPointsCard(
        localized = false,
        type = LoyaltyType.Loyalty.getType(),
        cardLabel = loyaltyTitle,
        earnRate = loyaltyPoint,
        burnRateWithCurrency = burnRateWithCurrency,
        onActionClickListener = onActionTextClick,
        actionText = stringResource(TextIds.loyaltyCardAction),
        showAction = showActionText,
        showPoints = false
    )
    Spacer(modifier = Modifier.height(Dimens.PaddingDp.size24))
    DcaText(
        dcaText = stringResource(TextIds.transactionHistoryTitle),
        textStyle = TextStyle(
            fontSize = Dimens.FontSizes.textSize16,
            fontWeight = FontWeight.Bold
        )
    )
    Spacer(modifier = Modifier.height(Dimens.PaddingDp.size8))
}

/**
 * The caller owns the LazyListState, so the scroll position survives recomposition and can be
 * driven from outside.
 */
@Composable
fun TransactionList(
    modifier: Modifier = Modifier,
    state: LazyListState,
    transactionList: List<TransactionItem>,
    showActionText: Boolean,
    showProgressBar: Boolean,
    isLoading: Boolean,
    loyaltyPoint: String,
    loyaltyTitle: String,
    burnRateWithCurrency: String,
    onActionTextClick: () -> Unit
) {
    LazyColumn(
        contentPadding = PaddingValues(
            start = Dimens.PaddingDp.size16,
            end = Dimens.PaddingDp.size16,
            bottom = Dimens.PaddingDp.size16
        ),
        verticalArrangement = Arrangement.spacedBy(Dimens.PaddingDp.size16),
        modifier = modifier,
        state = state
    ) {
        // The header is always the first item, so it scrolls away with the rows instead of staying
        // pinned.
        item {
            HeaderView(
                showActionText = showActionText,
                onActionTextClick = onActionTextClick,
                loyaltyTitle = loyaltyTitle,
                loyaltyPoint = loyaltyPoint,
                burnRateWithCurrency = burnRateWithCurrency
            )
        }
        // The empty message needs all three conditions. For example, with an empty list, isLoading
        // false and showProgressBar true, only the header and the progress bar show, so no empty
        // state flashes before data arrives.
        if (transactionList.isEmpty() && isLoading.not() && showProgressBar.not()) {
            item {
                EmptyStateView()
            }
        }
        // While isLoading is true, rows are hidden even if the list already holds items.
        if (isLoading.not()) {
            // Keys come from item ids, which must be unique within the list because Compose
            // rejects duplicate keys. Keys also keep each row's identity when items are inserted
            // or reordered.
            items(
                count = transactionList.size,
                key = { index ->
                    transactionList[index].id
                }
            ) { index ->
                TransactionListItem(transactionList[index])
            }
        }
        // The footer item is always present and its visibility is left to the visible flag, so the
        // item count does not change when the bar toggles.
        item {
            LoyaltyProgressBar(
                height = Dimens.ComponentSizes.size25,
                visible = showProgressBar
            )
        }
    }
}

@Composable
private fun PriceView(
    price: String,
    isNegative: Boolean
) {
    // The same colour, picked from isNegative, is used at 10% alpha for the badge background and
    // at full strength for the text.
    val color = getErrorOrSuccessColor(isNegative)
    Surface(
        shape = RoundedCornerShape(Dimens.ComponentSizes.cornerRadius),
        color = color.copy(alpha = 0.1f)
    ) {
        DcaText(
            modifier = Modifier.padding(Dimens.PaddingDp.size8),
            dcaText = price,
            textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize13),
            bold = true,
            color = color
        )
    }
}

@Composable
private fun TitleView(
    modifier: Modifier = Modifier,
    title: String,
    createdAt: String,
    isNegative: Boolean
) {
    // The title shares the price's colour rule, so a row's title and badge always match.
    val titleColor = getErrorOrSuccessColor(isNegative)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DcaText(
            dcaText = title,
            textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize14),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            bold = true,
            color = titleColor
        )
        DcaText(
            dcaText = createdAt,
            textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize12),
            color = colorResource(ColorIds.textSecondary)
        )
    }
}

@Composable
private fun TransactionListItem(item: TransactionItem) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon drawable is looked up at runtime from item.iconName through the current
        // Context; tinting is off, so the drawable keeps its own colours.
        AppIcon(
            modifier = Modifier.size(Dimens.ComponentSizes.size24),
            iconRes = LocalContext.current.getDrawableIdByName(item.iconName),
            tinted = false
        )
        Spacer(modifier = Modifier.width(Dimens.PaddingDp.size8))
        // weight(1f) gives the title all the width left after the icon and price, so long titles
        // ellipsize after two lines instead of pushing the badge off the row.
        TitleView(
            modifier = Modifier.weight(1f),
            title = item.title,
            createdAt = item.createdAt,
            isNegative = item.isNegativeState
        )
        Spacer(modifier = Modifier.width(Dimens.PaddingDp.size8))
        // The points value is shown through plain toString, with no number formatting.
        PriceView(item.loyaltyPoint.toString(), item.isNegativeState)
    }
}
