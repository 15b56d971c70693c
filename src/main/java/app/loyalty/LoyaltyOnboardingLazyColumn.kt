/*
 * Shows a scrolling onboarding list with one row per CMS configuration entry, followed by a final
 * row that holds an enroll switch and a save button. The switch reports changes through a callback
 * into state remembered in that final row, and that state sets whether the button is enabled. The
 * caller's click handler goes straight to the button.
 */
package app.loyalty

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.Dimens
import app.res.DrawableIds
import app.res.StringIds
import app.res.TextIds
import app.switchrow.switchRow
import app.loyalty.ui.LoyaltyButton
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

@Composable
fun LoyaltyOnboardingLazyColumn(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    items: List<CmsConfigModal>,
    onButtonClick: () -> Unit
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // Each entry gets its zero-based index, so the first entry is rendered with index 0.
        itemsIndexed(
            items = items
        ) { index, onboardingData ->
            LoyaltyOnboardingItem(
                modifier = itemModifier,
                index = index,
                item = onboardingData
            )
            // The spacer follows every entry, the last one included, so a 32 dp gap always sits
            // above the switch row.
            Spacer(modifier = Modifier.height(Dimens.PaddingDp.size32))
        }

        item {
            // Plain remember inside a lazy item keeps this value only while the row is composed;
            // if the row is scrolled far enough to be disposed, the value starts again at true.
            var enrollChecked by remember {
                mutableStateOf(true)
            }

            EnrollLoyaltySwitch(
                onCheckedChange = {
                    enrollChecked = it
                }
            )

            Spacer(modifier = Modifier.height(Dimens.PaddingDp.size12))

            // The button is enabled only while the last value the switch reported is true.
            ButtonSave(
                enabled = enrollChecked,
                onButtonClick = onButtonClick
            )
        }
    }
}

@Composable
fun EnrollLoyaltySwitch(
    onCheckedChange: (Boolean) -> Unit
) {
    switchRow(
        text = stringResource(id = TextIds.textD1),
        checked = true,
        fontSize = Dimens.FontSizes.textSize18,
        textColor = colorResource(id = StringIds.stringLowerZ),
        inactiveColor = colorResource(id = StringIds.stringLowerZ),
        onCheckedChange = onCheckedChange,
        weight = 0.9F
    )
}

@Composable
fun ButtonSave(
    enabled: Boolean,
    onButtonClick: () -> Unit
) {
    LoyaltyButton(
        text = stringResource(TextIds.textLf2)
            .uppercase(),
        icon = ButtonDefaults.createIcon(
            startIcon = DrawableIds.drawableLowerW0,
            iconSize = Dimens.ComponentSizes.size36,
            iconTint = colorResource(StringIds.stringF),
        ),
        colors = ButtonDefaults.createColor(
            backgroundPrimary = Color.Unspecified,
            textColorPrimary = Color.Unspecified,
            backgroundDisabled = colorResource(StringIds.stringA),
            textColorDisabled = Color.LightGray
        ),
        enabled = enabled,
        onClick = onButtonClick
    )
}
