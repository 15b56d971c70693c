/*
 * Draws a confirmation sheet as one centred vertical stack: icon, then title and message, then a
 * filled positive button above a stroked negative one, with fixed spacers between them.
 * ApproveBottomSheetContent owns the layout and passes its strings and callbacks down to the two
 * private helpers, which add their own parts in call order. Null texts become empty strings before
 * they reach the helpers, so every part is always laid out.
 */
package app.zalsara

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.Dimens.ComponentSizes
import app.res.Dimens.FontSizes
import app.R
import app.res.Dimens.SpacingDp
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import app.ui.button.ButtonType
import app.ui.button.DcaButton
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import androidx.compose.material3.LocalTextStyle

/**
 * The caller's modifier is used only on the outer Column, and the icon is drawn whatever showIcon
 * says, because that flag only sets its tinting.
 */
@Composable
fun ApproveBottomSheetContent(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String?,
    message: String?,
    positiveText: String?,
    negativeText: String?,
    showIcon: Boolean = false,
    positiveAction: () -> Unit,
    negativeAction: () -> Unit
) {

    // Children stack from the top in call order, so moving a call moves that part on screen.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top gap (size30) is larger than the bottom gap (size6), so the sheet is not
        // vertically symmetric.
        Spacer(modifier = Modifier.height(SpacingDp.size30)) // Space from the top

        // 1. Dialog Icon
        AppIcon(
            modifier = Modifier.size(ComponentSizes.size100),
            iconRes = iconRes,
            tinted = showIcon
        )

        // The same size16 gap is used under the icon, under the text block and between the
        // buttons.
        Spacer(modifier = Modifier.height(SpacingDp.size16))

        // 2. Title and message text
        TextViews(title ?: "", message ?: "")

        Spacer(modifier = Modifier.height(SpacingDp.size16))

        // 3. Action Buttons
        ButtonViews(positiveText ?: "", negativeText ?: "", positiveAction, negativeAction)
        // Without this the negative button would sit directly on the sheet's bottom edge.
        Spacer(modifier = Modifier.height(SpacingDp.size6)) // Space from the bottom
    }
}

/**
 * Both buttons share width, padding and text style; they differ only in colours, callback and the
 * STROKED type on the second.
 */
@Composable
private fun ButtonViews(
    positiveText: String,
    negativeText: String,
    positiveAction: () -> Unit,
    negativeAction: () -> Unit
){
    // Positive Button
    DcaButton(
        onClick = positiveAction,
        text = positiveText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingDp.size6),
        contentPadding = PaddingValues(horizontal = SpacingDp.size6, vertical = SpacingDp.size16),
        colors = ButtonDefaults.createColor(
            backgroundPrimary = colorResource(R.color.button_primary_background),
            textColorPrimary = colorResource(R.color.button_content)
        ),
        textStyle = TextStyle(fontSize = FontSizes.buttonTextSize),
        fontWeight = FontWeight.Medium,
    )

    // The buttons are emitted straight into the caller's Column, so this gap is what separates
    // them.
    Spacer(modifier = Modifier.height(SpacingDp.size16))

    // Negative Button
    DcaButton(
        onClick = negativeAction,
        text = negativeText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingDp.size6),
        contentPadding = PaddingValues(horizontal = SpacingDp.size6, vertical = SpacingDp.size16),
        colors = ButtonDefaults.createColor(
            strokeColor = colorResource(R.color.button_content),
            textColorStroked = colorResource(R.color.button_content)
        ),
        textStyle = TextStyle(fontSize = FontSizes.buttonTextSize),
        fontWeight = FontWeight.Medium,
        type = ButtonType.STROKED
    )
}

/**
 * Title and message inherit the ambient text style and override only font size and centre
 * alignment.
 */
@Composable
private fun TextViews(title: String, message: String){
    // The fixed 70.dp inset makes title lines wrap much sooner than message lines, which use
    // SpacingDp.size24.
    DcaText(
        modifier = Modifier
            .padding(horizontal = 70.dp)
            .fillMaxWidth(),
        dcaText = title,
        textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize17, textAlign = TextAlign.Center)
    )

    // This small size8 gap keeps the title and message reading as one block.
    Spacer(modifier = Modifier.height(SpacingDp.size8))

    // An empty message still takes part in the layout, so the gap above it stays.
    DcaText(
        modifier = Modifier
            .padding(horizontal = SpacingDp.size24)
            .fillMaxWidth(),
        dcaText = message,
        textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize16, textAlign = TextAlign.Center),
    )
}
