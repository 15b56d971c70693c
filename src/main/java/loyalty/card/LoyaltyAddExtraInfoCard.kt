/*
 * Builds a full-width loyalty card that asks the user to add extra information.
 * LoyaltyAddExtraInfoCard is the entry point; it places its content inside LoyaltyCard. It passes
 * the caller's label and button text down to the private helpers, along with the click callback.
 * The description text is fixed and read from string resources, so only the label, button text and
 * action vary between callers.
 */
package loyalty.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.res.Dimens as AppTheme
import app.R
import app.ui.button.DcaButton as AppButton
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import app.ui.text2.DcaText as AppTextView

/**
 * Renders the caller's label at text size 20, left-aligned, coloured by the loyalty_card_text
 * resource.
 */
@Composable
private fun AddExtraInfoText(addExtraInfoText: String) {
    AppTextView(
        dcaText = addExtraInfoText,
        textStyle = TextStyle(
            fontSize = AppTheme.FontSizes.textSize20,
            color = Color.Unspecified,
            textAlign = TextAlign.Start,
        ),
        color = colorResource(R.color.loyalty_card_text),
    )
}

@Composable
private fun CompleteProfileButton(addCompleteProfileButton: String, saveModel: () -> Unit) {
    val text = addCompleteProfileButton
    // Starts from the ambient text style and overrides only size and colour, so other inherited
    // attributes carry through.
    val textStyle = LocalTextStyle.current.copy(
        fontSize = AppTheme.FontSizes.textSize18,
        color = Color.Unspecified,
    )
    // A transparent background leaves only the coloured label visible, so the button reads as a
    // text action.
    val buttonColors = ButtonDefaults.createColor(
        backgroundPrimary = Color.Transparent,
        textColorPrimary = colorResource(R.color.loyalty_card_button),
    )
    return AppButton(
        onClick = saveModel,
        text = text,
        textStyle = textStyle,
        colors = buttonColors,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Takes no parameters, so every card shows the same resource wording in dark grey at the largest
 * size of the three texts.
 */
@Composable
private fun DescriptionText() {
    AppTextView(
        dcaText = stringResource(R.string.loyalty_add_extra_info_description),
        textStyle = TextStyle(
            fontSize = AppTheme.FontSizes.textSize24,
            color = Color.Unspecified,
            textAlign = TextAlign.Start,
        ),
        color = Color.DarkGray,
    )
}

/**
 * LoyaltyCard's defaults apply here: the background comes from loyalty_card_background, and
 * hasPadding is false, so the content stays visible with no progress bar.
 */
@Composable
internal fun LoyaltyAddExtraInfoCard(
    cardLabel: String,
    buttonLabel: String,
    onButtonClick: () -> Unit,
) = LoyaltyCard(modifier = Modifier.fillMaxWidth()) {
    // Stacks the label, the description and the action button, in that order, with
    // PaddingDp.size16 between each.
    Column(
        modifier = Modifier.padding(AppTheme.smallSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        AddExtraInfoText(cardLabel)
        Spacer(modifier = Modifier.height(AppTheme.PaddingDp.size16))
        DescriptionText()
        Spacer(modifier = Modifier.height(AppTheme.PaddingDp.size16))
        // The click is forwarded unchanged, so the caller owns what completing the profile does.
        CompleteProfileButton(buttonLabel, onButtonClick)
    }
}
