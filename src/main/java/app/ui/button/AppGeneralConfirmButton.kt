/*
 * Renders a full-width confirm button of fixed height on top of DcaButton, with white label text
 * over the app's primary color and a smaller corner radius. The type stays PRIMARY, and enabled
 * and loading pass straight through, so loading also disables it.
 */
package app.ui.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.res.ColorIds
import app.res.Dimens
import app.ui.button.DcaButtonDefaults as ButtonDefaults

@Composable
fun AppGeneralConfirmButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    val btnM = modifier
        .fillMaxWidth()
        .height(Dimens.SpacingDp.space52)

    val buttonColor = ButtonDefaults.createColor(
        textColorPrimary = Color.White,
        backgroundPrimary = colorResource(ColorIds.primary),
    )

    DcaButton(
        onClick = onClick,
        modifier = btnM,
        colors = buttonColor,
        shapeRadius = Dimens.SpacingDp.space8,
        text = text,
        enabled = enabled,
        loading = loading,
    )
}
