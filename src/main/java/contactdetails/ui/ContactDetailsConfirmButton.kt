/*
 * Renders a full-width confirm button with the shared confirm label, leaving its enabled state and
 * click handling to the caller.
 */
package contactdetails.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.Dimens.PaddingDp
import app.res.Dimens.SpacingDp
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.ui.button.DcaButton
import app.ui.button.DcaButtonDefaults

@Composable
fun confirmButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    // The modifier adds PaddingDp.size16 vertical space outside the button, while contentPadding
    // pads the label inside it; the background is passed as Color.Unspecified, so only the text
    // colour is set here, from ColorRes.buttonContentColor, and the rest is left to
    // DcaButtonDefaults.createColor.
    DcaButton(
        onClick = onClick,
        text = stringResource(ResourceIds.confirmButtonText),
        modifier = Modifier.fillMaxWidth().padding(vertical = PaddingDp.size16),
        enabled = enabled,
        contentPadding = PaddingValues(horizontal = PaddingDp.size6, vertical = PaddingDp.size16),
        shapeRadius = SpacingDp.space12,
        colors = DcaButtonDefaults.createColor(backgroundPrimary = Color.Unspecified, textColorPrimary = colorResource(ColorRes.buttonContentColor))
    )
}
