@file:JvmName("LoyaltyCard2")

package loyalty.card

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.res.Dimens
import app.res.DrawableIds
import app.res.StringIds
import app.res.TextIds
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import androidx.compose.ui.text.TextStyle as h0_2
import w0.a6_2

/**
 * Card displaying a title between a leading and a trailing drawable.
 */
@Composable
fun loyaltyNotificationsAndRewardsCard(
    modifier: Modifier = Modifier,
    title: String = j2.j_2.a(TextIds.textLm1),
    firstDrawableId: Int = DrawableIds.drawableLowerU0,
    secondDrawableId: Int = DrawableIds.drawableLowerS,
) {
    // Callers that omit the title or drawables get defaults evaluated at each call, so they only
    // pass what differs.
    LoyaltyCard.loyaltyCard(
        modifier = r_2.h(modifier, 0.0f, 1, null),
        cardContent = {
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
    // The outer row separates the leading icon-and-title group from the trailing icon. Both rows
    // use the same vertical alignment value.
    Row(
        modifier = o_2.i(r_2.h(Modifier, 0.0f, 1, null), Dimens.PaddingDp.size10),
        verticalAlignment = l1.b_2.a.h(), horizontalArrangement = g0.b_2.a.e(),
    ) {
        // The leading icon and title sit in their own row so they are arranged as one group, apart
        // from the trailing icon.
        Row(
            horizontalArrangement = g0.b_2.a.g(),
            verticalAlignment = l1.b_2.a.h()
        ) {
            // Clicks are disabled here, and unlike the trailing icon, no tint is passed.
            AppIcon(
                modifier = r_2.t(
                    Modifier,
                    Dimens.ComponentSizes.size36
                ),
                iconRes = firstDrawableId,
                isClickable = false
            )

            DcaText(
                modifier = o_2.m(Modifier, Dimens.PaddingDp.size8, 0.0f, 0.0f, 0.0f, 14, null),
                dcaText = title,
                textStyle = h0_2.e(
                    a6_2.d().current,
                    0L,
                    Dimens.FontSizes.textSize13,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16777213,
                    null
                ),
                color = j2.c_2.a(StringIds.stringLowerZ)
            )
        }
        // This uses the same colour resource as the title, so the two always change together.
        AppIcon(
            modifier = r_2.t(
                Modifier,
                Dimens.ComponentSizes.size12
            ), iconRes = secondDrawableId,
            tintIconColor = j2.c_2.a(StringIds.stringLowerZ)
        )
    }
}
