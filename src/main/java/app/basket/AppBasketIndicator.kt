package app.basket

import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import animation.animatedVisibility
import app.loyalty3.LoyaltyPointsRow
import app.dca.model.AppBasketIndicatorEntity
import n0.h_2
import text.AppText
import app.res.Dimens
import uipack.R
import app.ui.ext.NumberUtils
import app.ui.ext.PriceFormatter
import w0.o1_2
import w0.q1_2

/**
 * A null entity, or a null or zero itemSize, hides the whole indicator. The click is handled by
 * the outer Surface.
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

    animatedVisibility(
        visible = isVisible
    ) {

        Surface(
            onClick = onViewCartClick,
            modifier = r_2.h(modifier),
            shape = h_2.d(Dimens.PaddingDp.size10)
        ) {

            // Uses the same corner size as the outer Surface so the two shapes line up. The
            // container is `color` at 80% alpha.
            q1_2.a(
                modifier = o_2.l(
                    Modifier,
                    Dimens.PaddingDp.size8,
                    Dimens.PaddingDp.size8,
                    Dimens.PaddingDp.size8,
                    Dimens.PaddingDp.size4
                ),
                shape = h_2.d(Dimens.PaddingDp.size10),
                colors = o1_2.a.b(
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
        modifier = r_2.h(
            Modifier
        ),
        horizontalArrangement = Arrangement.g,
        verticalAlignment = Alignment.h
    ) {
        CartInfoColumn(entity = entity, color = color)

        // weight(1f, fill = false) gives the label only the width left after the info column, so a
        // long label shrinks instead of pushing the count and price aside, and a short one does
        // not stretch.
        AppText(
            modifier = r_2.h(Modifier).weight(1f, fill = false),
            text = text,
            style = MaterialTheme.typography.c.copy(
                fontSize = Dimens.TextSp.label,
                textAlign = TextAlign.a
            ),
            color = Color.j
        )
    }
}

@Composable
private fun CartInfoColumn(
    entity: AppBasketIndicatorEntity?,
    color: Color
) {
    Column(
        modifier = o_2.l(
            c_2.b(Modifier, color),
            Dimens.PaddingDp.size12,
            Dimens.PaddingDp.size10,
            Dimens.PaddingDp.endPadding,
            Dimens.PaddingDp.size10
        ),
        verticalArrangement = Arrangement.b,
        horizontalAlignment = Alignment.j
    ) {
        // A null itemSize is shown as 0, though the indicator is hidden in that case.
        AppText(
            text = stringResource(
                R.string.basket_item_count,
                NumberUtils.orZero(entity?.itemSize)
            ),
            style = MaterialTheme.typography.l.copy(fontSize = Dimens.TextSp.itemCount),
            color = Color.j
        )

        // A null result from formatPrice becomes an empty string, so a missing price or currency
        // leaves a blank line rather than failing.
        AppText(
            text = PriceFormatter.formatPrice(
                price = entity?.price,
                currencyCode = entity?.currency
            ).orEmpty(),
            style = MaterialTheme.typography.j.copy(fontSize = Dimens.TextSp.price),
            color = Color.j
        )

        // A null points value is passed through unchanged.
        LoyaltyPointsRow(
            loyaltyPoints = entity?.loyalty_points,
            color = colorResource(R.color.loyalty_points)
        )
    }
}
