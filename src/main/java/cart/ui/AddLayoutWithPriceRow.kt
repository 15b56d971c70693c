/*
 * Lays out the add control and the item's price side by side in a centred row, taking every value
 * from a CartOperationsLayoutEntity. The add control gets the entity's picker data and add
 * callback. The price column formats the current and old price with the entity's currency and
 * shows the old one struck through beneath it when needed.
 */
package cart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import app.ui.ext.PriceFormatter.formatPrice
import app.ui.text2.DcaText as AppText
import app.res.Dimens as AppDimens
import androidx.compose.material3.LocalTextStyle

@Composable
fun AddLayoutWithPriceRow(
    modifier: Modifier = Modifier,
    entity: CartOperationsLayoutEntity,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AddLayout(entity.quantityPickerEntity, entity.onAddClick)
        // A fixed horizontal gap separates the add control from the price column.
        Spacer(modifier = Modifier.width(AppDimens.PaddingDp.horizontalPadding))
        PriceLayout(entity.price, entity.oldPrice, entity.currency)
    }
}

@Composable
private fun PriceLayout(price: Double, oldPrice: Double, currency: String) {
    // A null formatted result becomes an empty string, which later hides the old-price line.
    val formattedOldPrice = formatPrice(oldPrice, currency).orEmpty()
    Column(
        horizontalAlignment = Alignment.End
    ) {
        // A null formatted price becomes an empty string, so the text is still drawn but blank.
        val formattedPrice = formatPrice(price, currency).orEmpty()
        AppText(
            dcaText = formattedPrice,
            textStyle = LocalTextStyle.current.copy(
                fontSize = AppDimens.FontSizes.primary
            )
        )
        // The old price is only shown when it differs from the current one.
        if (0 < formattedOldPrice.length && price != oldPrice)
            // Both checks must pass. For example, price 8.0 and oldPrice 10.0 with a non-empty
            // formatted string show the smaller struck-through line, while equal prices hide it
            // even when formatting succeeds.
            AppText(
                modifier = Modifier.padding(start = AppDimens.PaddingDp.textPadding),
                dcaText = formattedOldPrice,
                textStyle = LocalTextStyle.current.copy(
                    fontSize = AppDimens.FontSizes.secondary,
                    textDecoration = TextDecoration.LineThrough
                ),
            )
    }
}
