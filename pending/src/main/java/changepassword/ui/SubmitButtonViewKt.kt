package changepassword.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.ui.button.ButtonDefaults
import buttons.DcaButton
import app.res.Dimens.FontSizes
import designsystem.DesignTokens.ShapeTokens
import app.res.Dimens.SpacingDp
import app.res.TextIds
import r2.c0_2
import textviews.DcaText

/**
 * Top to bottom: a gap, the password rule text, another gap, then the button. The rules always sit
 * directly above the button.
 */
@Composable
fun submitButtonView(isEnabled: Boolean, hasBeenSubmitted: Boolean, onClick: () -> Unit) {
    val spacerModifier = Modifier.height(SpacingDp.size_24)
    Column {
        Spacer(spacerModifier)

        informationTextView()

        Spacer(spacerModifier)

        submitButton(isEnabled, hasBeenSubmitted, ResourceIds.generic_submit, onClick)
    }
}

/**
 * text is a string resource id and is resolved here with stringResource.
 */
@Composable
private fun submitButton(isEnabled: Boolean,
                         hasBeenSubmitted: Boolean,
                         text: Int,
                         onClick: () -> Unit) {
    // The button's look follows isEnabled only. When it is false, the background switches to
    // baseColorNeutral.
    DcaButton(
        modifier = Modifier.fillMaxWidth()
            .padding(start = SpacingDp.size_4, end = SpacingDp.size_10),
        margin = Modifier.padding(vertical = SpacingDp.size_4),
        dataCheck = "submit_change_password",
        text = stringResource(text),
        isEnabled = isEnabled,
        textStyle = TextStyle(fontSize = FontSizes.baseButton),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(ColorRes.primaryColorVariant),
            disabledBackgroundColor = colorResource(ColorRes.baseColorNeutral),
        ),
        fontWeight = c0_2.b.c(),
        shape = ShapeTokens.button,
        hasBeenSubmitted = hasBeenSubmitted,
        onClick = onClick
    )
}

@Composable
private fun informationTextView() {
    // The end padding applies to both rule lines together. There is no start padding.
    Column(Modifier.padding(end = SpacingDp.textEndPadding)) {
        DcaText(
            text = stringResource(TextIds.passwords_must_have),
            textStyle = TextStyle(fontSize = FontSizes.textSize12),
            color = colorResource(ColorRes.fullToneColorBlack)
        )
        // Uses the smaller textSpacing instead of the size_24 gap, so the two rule lines read as
        // one block.
        Spacer(Modifier.height(SpacingDp.textSpacing))
        DcaText(
            text = stringResource(TextIds.one_number_symbol_fifteen_characters),
            textStyle = TextStyle(fontSize = FontSizes.textSize12),
            color = colorResource(ColorRes.fullToneColorBlack)
        )
    }
}
