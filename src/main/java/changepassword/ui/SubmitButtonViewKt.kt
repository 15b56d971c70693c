/*
 * Renders the bottom of the change-password screen: a two-line password-rules note between
 * SpacingDp.size24 gaps, then a full-width submit button. The composables hold no state. The
 * caller passes whether the button is enabled, a submitted flag that puts the button into its
 * loading state, and the click handler.
 */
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
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import app.ui.button.DcaButton
import app.res.Dimens.FontSizes
import app.res.Dimens.SpacingDp
import app.res.TextIds
import androidx.compose.ui.text.font.FontWeight
import app.res.Dimens.PaddingDp
import app.ui.text2.DcaText

@Composable
fun submitButtonView(isEnabled: Boolean, hasBeenSubmitted: Boolean, onClick: () -> Unit) {
    val spacerModifier = Modifier.height(SpacingDp.size24)
    Column {
        Spacer(spacerModifier)

        informationTextView()

        Spacer(spacerModifier)

        // Passes the label as a string resource id, which submitButton resolves with
        // stringResource.
        submitButton(isEnabled, hasBeenSubmitted, ResourceIds.generic_submit, onClick)
    }
}

@Composable
private fun submitButton(isEnabled: Boolean,
                         hasBeenSubmitted: Boolean,
                         text: Int,
                         onClick: () -> Unit) {
    // Uses asymmetric horizontal padding, start size4 and end size10. The tag
    // submit_change_password identifies this button. loading follows hasBeenSubmitted, separate
    // from enabled. backgroundDisabled gives the neutral colour used when the button is disabled.
    DcaButton(
        modifier = Modifier.fillMaxWidth()
            .padding(start = PaddingDp.size4, end = PaddingDp.size10),
        textModifier = Modifier.padding(vertical = PaddingDp.size4),
        tag = "submit_change_password",
        text = stringResource(text),
        enabled = isEnabled,
        textStyle = TextStyle(fontSize = FontSizes.buttonTextSize),
        colors = ButtonDefaults.createColor(
            backgroundPrimary = colorResource(ColorRes.primaryColorVariant),
            backgroundDisabled = colorResource(ColorRes.baseColorNeutral),
        ),
        fontWeight = FontWeight.Bold,
        shapeRadius = SpacingDp.buttonCorner,
        loading = hasBeenSubmitted,
        onClick = onClick
    )
}

@Composable
private fun informationTextView() {
    // End padding keeps both rule lines off the trailing edge. Both lines use size-12 black text.
    Column(Modifier.padding(end = PaddingDp.endPadding)) {
        DcaText(
            dcaText = stringResource(TextIds.passwords_must_have),
            textStyle = TextStyle(fontSize = FontSizes.textSize12),
            color = colorResource(ColorRes.fullToneColorBlack)
        )
        // A small gap separates the heading line from the rule line below it.
        Spacer(Modifier.height(PaddingDp.textSpacing))
        DcaText(
            dcaText = stringResource(TextIds.one_number_symbol_fifteen_characters),
            textStyle = TextStyle(fontSize = FontSizes.textSize12),
            color = colorResource(ColorRes.fullToneColorBlack)
        )
    }
}
