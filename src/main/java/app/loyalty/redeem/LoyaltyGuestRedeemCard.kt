/*
 * Builds a stateless guest card for the loyalty redeem screen. The public composable passes the
 * icon id to the title row and the click callback to the button. The private sections read only
 * string, color and dimension resources, so the caller controls nothing else.
 */
package app.loyalty.redeem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.loyalty.ui.LoyaltyButton
import loyalty.card.LoyaltyCard
import app.ui.icon.AppIcon
import app.res.Dimens.ComponentSizes
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.R
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import app.ui.text2.DcaText as AppText

/**
 * Loyalty card for guests: a title row with an icon, a description and an enroll now button.
 */
@Composable
fun LoyaltyGuestRedeemCard(modifier: Modifier = Modifier, iconId: Int, onEnrollNowButtonClick: () -> Unit) {
    // fillMaxWidth is chained after the caller's modifier, so the card spans the available width
    // whatever the caller passes.
    LoyaltyCard(modifier = modifier.fillMaxWidth()) {
        // The 12 dp padding and the two 12 dp spacers give even gaps around and between the
        // sections.
        Column(modifier = Modifier.padding(PaddingDp.size12)) {
            TitleRowContent(iconId = iconId)
            Spacer(modifier = Modifier.height(PaddingDp.size12))
            DescriptionContent()
            Spacer(modifier = Modifier.height(PaddingDp.size12))
            ButtonEnrollNow(onClick = onEnrollNowButtonClick)
        }
    }
}

/** Card title row */
@Composable
private fun TitleRowContent(@DrawableRes iconId: Int) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // The weighted title is measured after the fixed-size icon, so long text wraps instead of
        // pushing the icon out of the row.
        AppText(
            modifier = Modifier.weight(0.7f),
            dcaText = stringResource(R.string.guestRedeemTitle),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize18),
            color = colorResource(R.color.redeemTitleText),
        )
        // tinted = false keeps the drawable's own colors.
        AppIcon(
            modifier = Modifier.size(width = ComponentSizes.iconWidth, height = ComponentSizes.iconHeight),
            iconRes = iconId,
            tinted = false,
        )
    }
}

/**
 * Copies the ambient text style and overrides only the font size.
 */
@Composable
private fun DescriptionContent() {
    AppText(
        dcaText = stringResource(R.string.guestRedeemDescription),
        textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize14),
    )
}

@Composable
private fun ButtonEnrollNow(onClick: () -> Unit) {
    // Kotlin's uppercase() ignores the device locale, so the label is cased the same everywhere.
    LoyaltyButton(
        text = stringResource(R.string.enrollNow).uppercase(),
        onClick = onClick,
        icon = ButtonDefaults.createIcon(
            startIcon = R.drawable.enrollNowIcon,
            iconSize = ComponentSizes.iconHeight,
            iconTint = colorResource(R.color.cardBlue),
        ),
        colors = ButtonDefaults.createColor(
            backgroundPrimary = Color.White,
            textColorPrimary = colorResource(R.color.colorBlue),
        ),
    )
}
