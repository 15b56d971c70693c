package app.account.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.Dimens.PaddingDp
import app.res.Dimens.SpacingDp
import app.res.TextIds
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.ui.button.ButtonType
import app.ui.button.DcaButton
import app.ui.button.DcaButtonDefaults

/**
 * A composable function that represents a card view for managing account actions.
 *
 * This component includes buttons for saving changes and deleting the account.
 *
 * @param isEnabled Boolean value indicating whether the save button is enabled.
 * @param isLoading Boolean value indicating whether the save action is in progress.
 * @param onDeleteClick A lambda function triggered when the delete button is clicked.
 * @param onSaveClick A lambda function triggered when the save button is clicked.
 */
@Composable
fun CardView(isEnabled: Boolean, isLoading: Boolean, onDeleteClick: () -> Unit, onSaveClick: () -> Unit) {
    // The card fills the width and sizes its height to the two buttons. The top padding sets it
    // apart from the content above.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = PaddingDp.size4),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = PaddingDp.size16)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PaddingDp.size24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Save is stacked above Delete. Column arrangement is Top, so extra card height stays
            // below the buttons.
            SaveButton(
                isLoading = isLoading,
                isEnabled = isEnabled,
                onClick = onSaveClick
            )
            // Each button also carries size4 vertical padding, so the visible gap between them is
            // size4 + size16 + size4.
            Spacer(Modifier.height(PaddingDp.size16))
            DeleteAccountButton(
                onDeleteClick = onDeleteClick
            )
        }
    }
}

/**
 * A composable stroked button that allows users to initiate account deletion.
 *
 * @param onDeleteClick A lambda function triggered when the button is clicked.
 */
@Composable
private fun DeleteAccountButton(onDeleteClick: () -> Unit) {

    // Padding comes before heightIn, so the 52 minimum applies inside the padding. Keep this in
    // step with SaveButton so both buttons match.
    val buttonModifier = Modifier
        .padding(vertical = PaddingDp.size4)
        .fillMaxWidth()
        .heightIn(min = SpacingDp.space52)

    // The text and border share the delete color on a white fill, matching the card's white
    // container.
    val customColors = DcaButtonDefaults.createColor(
        textColorStroked = colorResource(ColorRes.deleteButton),
        backgroundStroked = Color.White,
        strokeColor = colorResource(ColorRes.deleteButton)
    )

    // There is no enabled or loading flag, so Delete stays clickable even while a save is loading
    // or disabled.
    DcaButton(
        text = stringResource(TextIds.deleteAccount),
        modifier = buttonModifier,
        onClick = onDeleteClick,
        colors = customColors,
        type = ButtonType.STROKED,
        elevation = ButtonDefaults.buttonElevation(defaultElevation = PaddingDp.size4),
        shapeRadius = SpacingDp.buttonCorner
    )
}

/**
 * A composable button that allows users to save changes.
 *
 * This button is enabled or disabled based on the `isEnabled` parameter
 * and is in its loading state when `isLoading` is true.
 *
 * @param isLoading Boolean value indicating whether the save action is in progress.
 * @param isEnabled Boolean value indicating whether the button is clickable.
 * @param onClick A lambda function triggered when the button is clicked.
 */
@Composable
private fun SaveButton(isLoading: Boolean, isEnabled: Boolean, onClick: () -> Unit) {

    val buttonModifier = Modifier
        .padding(vertical = PaddingDp.size4)
        .fillMaxWidth()
        .heightIn(min = SpacingDp.space52)

    // Only fill colors are set because this button keeps the default type rather than STROKED.
    val customColors = DcaButtonDefaults.createColor(
        textColorPrimary = Color.White,
        backgroundPrimary = colorResource(ColorRes.saveButton)
    )

    DcaButton(
        text = stringResource(ResourceIds.save),
        modifier = buttonModifier,
        onClick = onClick,
        enabled = isEnabled,
        loading = isLoading,
        colors = customColors,
        elevation = ButtonDefaults.buttonElevation(defaultElevation = PaddingDp.size4),
        shapeRadius = SpacingDp.buttonCorner
    )
}
