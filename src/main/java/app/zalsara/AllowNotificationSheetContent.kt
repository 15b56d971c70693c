/*
 * Shows a centred prompt asking the user to allow notifications. From top to bottom it has a title
 * row with a close icon, an image, a bold title over a grey description, a white approve button,
 * and a "not now" text link. The close icon and the "not now" link both call onCloseClick. Only
 * the button calls onButtonClick. Each private helper reads its own strings, colours and sizes
 * from the app resources, so callers pass only a modifier and the two callbacks.
 */
package app.zalsara

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.image.DcaImageView
import app.res.ColorIds
import app.res.Dimens.ComponentSizes
import app.res.Dimens
import app.res.Dimens.FontSizes
import app.res.DrawableIds
import app.res.TextIds
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import app.ui.button.DcaButton as DcaApproveButton
import app.ui.icon.AppIcon
import app.ui.text2.DcaText

/**
 * The label is the same allowNotification string that TitleRow shows, also upper-cased. The
 * background is always white, whatever the theme.
 */
@Composable
private fun AllowNotificationButton(onClick: () -> Unit) {
    DcaApproveButton(
        text = stringResource(TextIds.allowNotification).uppercase(),
        icon = ButtonDefaults.createIcon(
            startIcon = DrawableIds.allowNotificationIcon,
            iconTint = colorResource(ColorIds.buttonIcon),
            iconSize = ComponentSizes.iconMedium
        ),
        colors = ButtonDefaults.createColor(
            backgroundPrimary = Color.White,
            textColorPrimary = colorResource(ColorIds.buttonContent)
        ),
        onClick = onClick
    )
}

@Composable
private fun AllowNotificationImage() {
    DcaImageView(
        modifier = Modifier
            .size(ComponentSizes.imageLarge),
        model = DrawableIds.allowNotificationImage
    )
}

@Composable
fun AllowNotificationSheetContent(
    modifier: Modifier,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit
) {
    Column(
        modifier = modifier
            .padding(
                start = Dimens.paddingXLarge,
                top = Dimens.paddingXLarge,
                end = Dimens.paddingXLarge,
                bottom = Dimens.paddingLarge
            )
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A Spacer with only top padding takes that padding as its height in this Column, so these
        // two modifiers set the vertical gaps: paddingLarge after the title row and image, and
        // paddingXLarge after the description, button and link.
        val largeSpacing = Modifier.padding(top = Dimens.paddingXLarge)
        val spacing = Modifier.padding(top = Dimens.paddingLarge)
        // TitleRow applies this clickable only to the close icon, so tapping the title text does
        // nothing.
        TitleRow(modifier = Modifier.clickable(onClick = onCloseClick))
        Spacer(spacing)
        AllowNotificationImage()
        Spacer(spacing)
        DescriptionContent()
        Spacer(largeSpacing)
        AllowNotificationButton(onButtonClick)
        Spacer(largeSpacing)
        // This link gets the same callback as the close icon, so both dismiss paths behave alike.
        NotNowText(onCloseClick)
        // This trailing gap adds to the column's paddingLarge bottom padding below the link.
        Spacer(largeSpacing)
    }
}

/**
 * Both texts fill the width so that TextAlign.Center centres them across the sheet and not just
 * inside their own bounds.
 */
@Composable
private fun DescriptionContent() {
    val title = stringResource(TextIds.allowNotificationTitle)
    val description = stringResource(TextIds.allowNotificationDescription)
    DcaText(
        modifier = Modifier
            .fillMaxWidth(),
        dcaText = title,
        textStyle = TextStyle(fontSize = FontSizes.large, textAlign = TextAlign.Center),
        bold = true,
        color = colorResource(ColorIds.textPrimary)
    )
    Spacer(Modifier.padding(top = Dimens.paddingMedium))
    DcaText(
        modifier = Modifier
            .fillMaxWidth(),
        dcaText = description,
        textStyle = TextStyle(fontSize = FontSizes.normal, textAlign = TextAlign.Center),
        color = Color.Gray
    )
}

@Composable
private fun NotNowText(onCloseClick: () -> Unit) {
    DcaText(
        modifier = Modifier
            .fillMaxWidth(),
        dcaText = stringResource(TextIds.notNow),
        onClick = { onCloseClick() },
        textStyle = TextStyle(fontSize = FontSizes.small, textAlign = TextAlign.Center),
        color = colorResource(ColorIds.textPrimary)
    )
}

/** [modifier] is applied to the close icon. */
@Composable
private fun TitleRow(
    modifier: Modifier = Modifier
) {
    // SpaceBetween puts the title at the start and the icon at the end. The Spacer between them
    // keeps a gap of twice paddingSmall even when the title is long.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        DcaText(
            dcaText = stringResource(TextIds.allowNotification).uppercase(),
            textStyle = TextStyle(fontSize = FontSizes.small),
            color = colorResource(ColorIds.textPrimary)
        )
        Spacer(Modifier.padding(horizontal = Dimens.paddingSmall))
        // The caller's modifier comes before size, so a clickable passed in covers exactly the
        // iconSmall square.
        AppIcon(
            modifier = modifier
                .size(Dimens.iconSmall),
            iconRes = DrawableIds.close,
            color = Color.LightGray
        )
    }
}
