/*
 * Holds one composable lambda that draws a card from resources. The card has the loyalty card
 * title, body font size, theme text and icon colours, the loyalty card icon, regular padding and
 * no trailing icon.
 */
package app.dorrira

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources2.ColorRes
import ui.country.CardContent
import app.res.Dimens
import app.res.DrawableIds
import app.res.TextIds

object DorriRaComposables {
    /**
     * Resources are read inside the lambda, since stringResource and colorResource need a
     * composition.
     */
    val dorriRaFragmentLambda: @Composable () -> Unit = {
        val modifier = Modifier.padding(Dimens.PaddingDp.regular)
        val text = stringResource(TextIds.loyaltyCardTitle)
        val iconTint = colorResource(ColorRes.iconTint)
        val textColor = colorResource(ColorRes.textColor)
        CardContent(
            modifier,
            text,
            Dimens.FontSizes.body,
            textColor,
            DrawableIds.loyaltyCardIcon,
            iconTint,
            showTrailingIcon = false,
        )
    }
}
