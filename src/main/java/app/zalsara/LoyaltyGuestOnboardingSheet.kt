/*
 * Composes a guest loyalty onboarding sheet: a centred, padded column with a horizontal pager of
 * CMS onboarding pages above two stacked action buttons. The two click callbacks enter through the
 * public composable and are handed unchanged via ButtonWrapper to one button each. Both buttons
 * share a white fill, icon tint and icon size, and differ only in label, start icon and stroke
 * colour.
 */
package app.zalsara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.Dimens
import app.res.DrawableIds
import app.res.StringIds
import app.res.TextIds
import app.loyalty.ui.LoyaltyButton
import app.ui.button.DcaButtonDefaults as LoyaltyButtonDefaults
import app.onboarding.pager.HorizontalOnboardingPager
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import java.util.Locale

@Composable
fun LoyaltyGuestOnboardingSheetContent(
    modifier: Modifier = Modifier,
    onboardingList: List<CmsConfigModal>,
    onOrderOnlineButtonClick: () -> Unit,
    onEnrollNowButtonClick: () -> Unit,
) {
    // Horizontal centring applies to the pager, the spacers and both buttons, since ButtonWrapper
    // emits its children straight into this column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = Dimens.PaddingDp.size16, vertical = Dimens.PaddingDp.size8),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The pager receives the whole list; nothing here filters it or handles an empty one.
        HorizontalOnboardingPager(onboardingList)

        // A Spacer given only top padding takes that padding as its height, leaving an 8dp gap
        // between the pager and the buttons.
        Spacer(modifier = Modifier.padding(top = Dimens.PaddingDp.size8))

        ButtonWrapper(
            onOrderOnlineButtonClick = onOrderOnlineButtonClick,
            onEnrollNowButtonClick = onEnrollNowButtonClick,
        )
    }
}

/**
 * Emits its three children without a layout of its own, so they stack vertically only because the
 * caller places it inside a Column; their order puts Order Online above Enroll Now.
 */
@Composable
private fun ButtonWrapper(
    onOrderOnlineButtonClick: () -> Unit,
    onEnrollNowButtonClick: () -> Unit
) {
    ButtonOrderOnline(onClick = onOrderOnlineButtonClick)

    // The same padding-as-height approach leaves 16dp between the two buttons.
    Spacer(modifier = Modifier.padding(top = Dimens.PaddingDp.size16))

    ButtonEnrollNow(onClick = onEnrollNowButtonClick)
}

@Composable
private fun ButtonEnrollNow(onClick: () -> Unit) {
    // Uppercasing with Locale.ROOT gives the same label on every device rather than following
    // locale rules such as Turkish dotted and dotless i.
    LoyaltyButton(
        text = stringResource(TextIds.enrollNow).uppercase(Locale.ROOT),
        icon = LoyaltyButtonDefaults.createIcon(
            startIcon = DrawableIds.enrollNowIcon,
            iconTint = colorResource(StringIds.buttonIconTint),
            iconSize = Dimens.SizeDp.size10,
        ),
        colors = LoyaltyButtonDefaults.createColor(
            backgroundPrimary = Color.White,
            strokeColor = colorResource(StringIds.secondaryAccent),
        ),
        onClick = onClick,
    )
}

@Composable
private fun ButtonOrderOnline(onClick: () -> Unit) {
    // Mirrors ButtonEnrollNow except for the label, start icon and primaryAccent stroke, so a
    // shared style change must be made in both.
    LoyaltyButton(
        text = stringResource(TextIds.orderOnline).uppercase(Locale.ROOT),
        icon = LoyaltyButtonDefaults.createIcon(
            startIcon = DrawableIds.orderOnlineIcon,
            iconTint = colorResource(StringIds.buttonIconTint),
            iconSize = Dimens.SizeDp.size10,
        ),
        colors = LoyaltyButtonDefaults.createColor(
            backgroundPrimary = Color.White,
            strokeColor = colorResource(StringIds.primaryAccent),
        ),
        onClick = onClick,
    )
}
