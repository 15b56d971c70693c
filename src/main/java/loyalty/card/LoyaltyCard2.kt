/*
 * Renders a full-width card through LoyaltyCard, whose content is a padded row with a 36-size
 * leading icon and a 13-size title on the left and a 12-size trailing icon at the far edge. The
 * public composable only widens the caller's modifier and forwards the title and both drawable ids
 * to the private row builder. Defaults come from resource ids, and the title and the trailing icon
 * share the same colorResource(StringIds.stringLowerZ) tint.
 */
@file:JvmName("LoyaltyCard2")

package loyalty.card

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.Dimens
import app.res.DrawableIds
import app.res.StringIds
import app.res.TextIds
import app.ui.icon.AppIcon
import app.ui.text2.DcaText

/**
 * Card displaying a title between a leading and a trailing drawable.
 */
@Composable
fun loyaltyNotificationsAndRewardsCard(
    modifier: Modifier = Modifier,
    title: String = stringResource(TextIds.textLm1),
    firstDrawableId: Int = DrawableIds.drawableLowerU0,
    secondDrawableId: Int = DrawableIds.drawableLowerS,
) {
    // fillMaxWidth is chained after the caller's modifier, so the caller's own modifiers are
    // applied first.
    LoyaltyCard(
        modifier = modifier.fillMaxWidth(),
        content = {
            drawCardContent(
                title = title, firstDrawableId = firstDrawableId,
                secondDrawableId = secondDrawableId
            )
        }
    )
}

// Row with the leading icon and title on one side and the trailing icon on the other.
@Composable
private fun drawCardContent(
    title: String, firstDrawableId: Int,
    secondDrawableId: Int,
) {
    // SpaceBetween sends the icon-and-title group to the start and the trailing icon to the end,
    // and CenterVertically lines up the differently sized icons with the text.
    Row(
        modifier = Modifier.fillMaxWidth().padding(Dimens.PaddingDp.size10),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The nested row keeps the leading icon and the title together as one child, so
        // SpaceBetween separates only that group from the trailing icon.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIcon(
                modifier = Modifier.size(Dimens.ComponentSizes.size36),
                iconRes = firstDrawableId
            )

            // The style copies the ambient LocalTextStyle and overrides only the font size, so its
            // other attributes carry over.
            DcaText(
                modifier = Modifier.padding(start = Dimens.PaddingDp.size8),
                dcaText = title,
                textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize13),
                color = colorResource(StringIds.stringLowerZ)
            )
        }
        AppIcon(
            modifier = Modifier.size(Dimens.ComponentSizes.size12), iconRes = secondDrawableId,
            color = colorResource(StringIds.stringLowerZ)
        )
    }
}
