/*
 * Builds the body of a loyalty join sheet: a padded column with a title row and close icon above a
 * lazy list of CMS onboarding items. The public composable owns both callbacks. The close callback
 * reaches the icon through a clickable modifier handed to TitleRow. The button callback passes
 * unchanged through OnboardingPageContent to the list.
 */
package app.zalsara

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.res.Dimens
import app.res.DrawableIds
import app.res.StringIds
import app.res.TextIds
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import app.loyalty.LoyaltyOnboardingLazyColumn
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

@Composable
fun JoinLoyaltySheetContent(
    modifier: Modifier,
    items: List<CmsConfigModal>,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit
) {
    // Padding comes before fillMaxWidth, so the column spans the full incoming width while its
    // children get that width minus 48dp.
    Column(
        modifier = modifier
            .padding(Dimens.PaddingDp.size24)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
    ) {

        // The modifier is applied to the close icon of the title row
        TitleRow(
            modifier = Modifier.clickable { onCloseClick() }
        )

        // Leaves an 8dp gap between the title row and the list.
        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size8))

        // Only items and the callback are passed, so both modifiers of OnboardingPageContent keep
        // their empty defaults.
        OnboardingPageContent(
            items = items,
            onButtonClick = onButtonClick,
        )
    }
}

@Composable
private fun OnboardingPageContent(
    modifier: Modifier = Modifier,
    listModifier: Modifier = Modifier,
    items: List<CmsConfigModal>,
    onButtonClick: () -> Unit,
) {

    // modifier styles the list itself and listModifier reaches each item through itemModifier.
    LoyaltyOnboardingLazyColumn(
        modifier = modifier,
        itemModifier = listModifier,
        items = items,
        onButtonClick = onButtonClick
    )
}

@Composable
private fun TitleRow(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // As the only weighted child, the title takes all the width left after the icon is
        // measured, so the 0.6f fraction matters only once another weighted child is added, and
        // SpaceBetween has no free space left to spread.
        DcaText(

            modifier = Modifier.weight(0.6f),
            dcaText = stringResource(TextIds.joinLoyaltyTitle),
            textStyle = TextStyle(fontSize = Dimens.FontSizes.title),
            color = colorResource(StringIds.primaryAccent),
        )
        // The caller's modifier is chained before size, so the click handler from
        // JoinLoyaltySheetContent covers this icon and nothing else in the row.
        AppIcon(
            modifier = modifier.size(Dimens.SizeDp.size50First),
            iconRes = DrawableIds.closeIcon,
            color = Color.Black,
        )
    }
}
