/*
 * Renders minus, count and plus controls around a locally held count. That count is seeded from
 * the entity and reseeded whenever the entity's count changes. Each click updates the local count
 * first and then reports the new value through the matching entity callback. The display therefore
 * changes at once, before the caller supplies a new count.
 */
package cart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.icon.AppIconButton
import app.ui.text2.DcaText as AppText
import app.res.Dimens as AppDimens
import app.R
import androidx.compose.material3.LocalTextStyle

@Composable
fun QuantityPicker(
    modifier: Modifier = Modifier, entity: QuantityPickerEntity,
) {
    // Reset the local count whenever the entity reports a new one.
    var count by remember(entity.count) { mutableIntStateOf(entity.count) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // At count 1 the minus button shows the remove icon, since one more tap takes the count to
        // zero.
        val minusIcon = if (count == 1) R.drawable.ic_remove else R.drawable.ic_minus
        AppIconButton(
            modifier = Modifier.size(AppDimens.PaddingDp.iconButtonSize),
            iconRes = minusIcon,
            enabled = entity.isEnabled,
            onIconClick = {
                if (0 != count) {
                    // The guard stops the count going below zero, but at zero onMinusClick still
                    // fires with 0.
                    count -= 1
                }
                entity.onMinusClick(count)
            }
        )
        AppText(
            modifier = Modifier.padding(horizontal = AppDimens.PaddingDp.textPadding),
            dcaText = count.toString(),
            textStyle = LocalTextStyle.current.copy(
                fontSize = AppDimens.FontSizes.primary
            )
        )
        // Plus has no upper limit; for example, count 3 becomes 4 and onPlusClick(4) is called.
        AppIconButton(
            modifier = Modifier.size(AppDimens.PaddingDp.iconButtonSize),
            iconRes = R.drawable.ic_plus,
            enabled = entity.isEnabled,
            onIconClick = {
                count += 1
                entity.onPlusClick(count)
            }
        )
    }
}
