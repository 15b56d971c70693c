/*
 * Renders a made-to-order sheet from a MadeToOrderSheetEntity, which supplies every value and the
 * close callback. MadeToOrderSheetContent stacks a header, a tinted box of two tag rows, and two
 * info texts. Same-day data always comes first and next-day data second, and each duration feeds
 * both its tag row and its info text. No state is held here: the entity's callback goes straight
 * to the close text.
 */
package app.zalsara

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.R
import app.ui.icon.AppIcon
import app.ui.text2.DcaText as AppText

@Composable
private fun HeaderRow(onCloseClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(
            modifier = Modifier.padding(
                top = PaddingDp.size24
            ),
            dcaText = stringResource(R.string.made_to_order_title),
            color = colorResource(R.color.text_primary),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize14),
            bold = true,
        )
        // The close action is a clickable text
        AppText(
            modifier = Modifier.padding(top = PaddingDp.size24),
            dcaText = stringResource(R.string.close),
            onClick = onCloseClick,
            color = colorResource(R.color.accent),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize14),
        )
    }
}

@Composable
private fun TagRow(label: String, value: String, iconId: Int) {
    Row(
        modifier = Modifier.padding(PaddingDp.size8),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppIcon(modifier = Modifier.size(PaddingDp.size24), iconRes = iconId)
        AppText(
            modifier = Modifier.padding(start = PaddingDp.size8),
            dcaText = label,
            color = colorResource(R.color.accent),
            textStyle = LocalTextStyle.current.copy(
                fontSize = FontSizes.textSize14,
                fontFamily = FontFamily(Font(R.font.semibold))
            )
        )
        AppText(
            modifier = Modifier.padding(start = PaddingDp.size8),
            dcaText = value,
            color = colorResource(R.color.accent),
            textStyle = LocalTextStyle.current.copy(
                fontSize = FontSizes.textSize14,
                fontFamily = FontFamily(Font(R.font.semibold))
            )
        )

    }
}

@Composable
fun MadeToOrderSheetContent(entity: MadeToOrderSheetEntity) {
    // navigationBarsPadding keeps the content clear of the system navigation bar, and
    // wrapContentHeight sizes the column to its children.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = PaddingDp.size24)
            .navigationBarsPadding()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.Start
    ) {
        HeaderRow(entity.onCloseClick)
        Spacer(Modifier.height(PaddingDp.size32))
        // The tint is drawn before the 8 dp padding, so the rounded accent background at 10
        // percent alpha surrounds the tag rows with a margin inside it.
        Column(
            Modifier
                .background(
                    colorResource(R.color.accent).copy(alpha = 0.1f),
                    RoundedCornerShape(PaddingDp.size16)
                )
                .padding(PaddingDp.size8)
                .fillMaxWidth()
        ) {
            // The value is built by concatenation: with sameDayDuration 2 it becomes "2", a space,
            // then the duration_unit string.
            TagRow(stringResource(R.string.made_to_order_same_day_label),entity.sameDayDuration.toString() + " " + stringResource(R.string.duration_unit), entity.firstContentIcon)
            TagRow(stringResource(R.string.made_to_order_next_day_label),entity.nextDayDuration.toString() + " " + stringResource(R.string.duration_unit), entity.secondContentIcon)
        }
        // Here the duration is passed as a format argument to the resource string, so the string
        // itself sets where the number appears.
        AppText(
            modifier = Modifier.padding(top = PaddingDp.size24),
            dcaText = stringResource(R.string.made_to_order_same_day_info, entity.sameDayDuration),
            color = colorResource(R.color.text_primary)
        )
        // The 32 dp bottom padding ends the sheet's content.
        AppText(
            modifier = Modifier.padding(top = PaddingDp.size16, bottom = PaddingDp.size32),
            dcaText = stringResource(R.string.made_to_order_next_day_info, entity.nextDayDuration),
            color = colorResource(R.color.text_primary)
        )
    }
}
