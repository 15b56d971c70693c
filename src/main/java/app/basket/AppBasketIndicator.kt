/*
 * Renders a tappable basket bar that appears only when the entity reports a positive item count.
 * AppBasketIndicator wraps the content in an animated visibility block, a clickable rounded
 * Surface and a translucent Card. ContentRow places the cart summary column on the left and the
 * label text on the right. CartInfoColumn shows the item count, the formatted price and the
 * loyalty points. The same nullable entity is passed down unchanged, and every read of it uses
 * safe calls.
 */
package app.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.animate.DcaAnimatedVisibility
import app.loyalty3.LoyaltyPointsRow
import app.dca.model.AppBasketIndicatorEntity
import app.ui.text2.DcaText as AppText
import app.res.Dimens
import app.R
import app.ui.ext.NumberUtils
import app.ui.ext.PriceFormatter

/**
 * The text and color defaults are resolved from resources during composition, and onViewCartClick
 * fires when the whole Surface is tapped.
 */
@Composable
fun AppBasketIndicator(
    modifier: Modifier = Modifier,
    entity: AppBasketIndicatorEntity?,
    text: String = stringResource(R.string.view_cart),
    color: Color = colorResource(R.color.basket_indicator),
    onViewCartClick: () -> Unit,
) {
    // Shown only while the basket holds at least one item
    val isVisible = NumberUtils.orZero(entity?.itemSize) > 0

    // The visibility flag computed above is the only input, so a null entity or a null or zero
    // itemSize keeps the bar hidden.
    DcaAnimatedVisibility(
        visible = isVisible
    ) {

        Surface(
            onClick = onViewCartClick,
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(Dimens.PaddingDp.size10)
        ) {

            // The padding is 8 on the start, top and end and 4 on the bottom. The container uses
            // the caller's color at 0.8 alpha, so the column painted with the full color stands
            // out against it.
            Card(
                modifier = Modifier.padding(
                    Dimens.PaddingDp.size8,
                    Dimens.PaddingDp.size8,
                    Dimens.PaddingDp.size8,
                    Dimens.PaddingDp.size4
                ),
                shape = RoundedCornerShape(Dimens.PaddingDp.size10),
                colors = CardDefaults.cardColors(
                    containerColor = color.copy(alpha = 0.8f)
                )
            ) {
                ContentRow(
                    entity = entity,
                    color = color,
                    text = text
                )
            }
        }
    }
}

@Composable
private fun ContentRow(
    entity: AppBasketIndicatorEntity?,
    color: Color,
    text: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CartInfoColumn(entity = entity, color = color)

        // weight(1f, fill = false) gives the label only the width left over after the info column,
        // without stretching it, and TextAlign.End keeps it flush right.
        AppText(
            modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
            dcaText = text,
            textStyle = MaterialTheme.typography.labelLarge.copy(
                fontSize = Dimens.FontSizes.label,
                textAlign = TextAlign.End
            ),
            color = Color.White
        )
    }
}

@Composable
private fun CartInfoColumn(
    entity: AppBasketIndicatorEntity?,
    color: Color
) {
    // The background is applied before the padding, so the colored block also covers the padded
    // area around the texts.
    Column(
        modifier = Modifier.background(color).padding(
            Dimens.PaddingDp.size12,
            Dimens.PaddingDp.size10,
            Dimens.PaddingDp.endPadding,
            Dimens.PaddingDp.size10
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // A null entity or itemSize is formatted as 0 rather than failing.
        AppText(
            dcaText = stringResource(
                R.string.basket_item_count,
                NumberUtils.orZero(entity?.itemSize)
            ),
            textStyle = MaterialTheme.typography.bodySmall.copy(fontSize = Dimens.FontSizes.small),
            color = Color.White
        )

        // The formatter's result may be null, so orEmpty makes sure the text receives a string.
        AppText(
            dcaText = PriceFormatter.formatPrice(
                value = entity?.price,
                currency = entity?.currency
            ).orEmpty(),
            textStyle = MaterialTheme.typography.bodyMedium.copy(fontSize = Dimens.FontSizes.textSize16),
            color = Color.White
        )

        // The points color comes from a fixed resource, so it does not follow the color parameter.
        LoyaltyPointsRow(
            loyaltyPoints = entity?.loyaltyPoints,
            color = colorResource(R.color.loyalty_points)
        )
    }
}
