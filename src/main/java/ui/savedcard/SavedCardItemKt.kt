/*
 * Draws one saved-card list item: a radio button, the card's icon and masked text, a flexible gap,
 * and a tappable remove label, with an inset divider below. The composable keeps no state of its
 * own. Selection and removal are only reported through the two callbacks, so the caller decides
 * which card is selected and passes it back in isSelected.
 */
package ui.savedcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.Dimens
import app.res.TextIds
import app.res.ColorIds
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import androidx.compose.ui.graphics.Color

@Composable
public fun SavedCardItem(
    iconRes: Int,
    maskedText: String,
    isSelected: Boolean,
    onRemoveClick: () -> Unit,
    onRadioClick: () -> Unit
) {
    // The Column keeps the row and its divider together as one list item.
    Column {
        // Radio button, icon, masked text and remove action
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.PaddingDp.size16, horizontal = Dimens.PaddingDp.size8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checked state comes only from isSelected, and a tap just calls onRadioClick, so
            // nothing toggles unless the caller updates the flag.
            RadioButton(
                selected = isSelected,
                onClick = onRadioClick,
                colors = RadioButtonDefaults.colors(
                    selectedColor = colorResource(ColorIds.primary),
                ),
            )

            Spacer(Modifier.width(Dimens.PaddingDp.size8))

            AppIcon(
                modifier = Modifier.size(Dimens.TypeScale.iconSize),
                iconRes = iconRes,
            )
            Spacer(Modifier.width(Dimens.PaddingDp.size16))

            DcaText(
                modifier = Modifier.align(Alignment.CenterVertically),
                dcaText = maskedText,
                textStyle = LocalTextStyle.current.copy(
                    fontSize = Dimens.FontSizes.textSize15
                )
            )
            // A weight of 1f takes all the leftover width, which pushes the remove label to the
            // trailing edge however long the masked text is.
            Spacer(Modifier.weight(1f))

            // The 18dp end padding adds to the row's 8dp horizontal padding, so the label sits
            // 26dp from the right edge; tapping it calls onRemoveClick.
            DcaText(
                modifier = Modifier
                    .padding(0.dp, 0.dp, Dimens.PaddingDp.size18, 0.dp)
                    .align(Alignment.CenterVertically),
                dcaText = stringResource(TextIds.remove),
                onClick = onRemoveClick,
                textStyle = LocalTextStyle.current.copy(
                    fontSize = Dimens.FontSizes.textSize15
                ),
                color = colorResource(ColorIds.primary)
            )
        }
        // The 24dp start inset offsets the divider from the left edge instead of spanning the full
        // width.
        HorizontalDivider(
            modifier = Modifier.padding(start = Dimens.PaddingDp.size24),
            color = Color.Gray,
        )
    }
}
