/*
 * Draws the delivery-location heading from a string resource at a fixed font size.
 */
package checkout.delivery.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.Dimens
import app.resources2.ResourceIds
import app.ui.text2.DcaText

@Composable
fun StepperDeliveryLocationTitle(
    modifier: Modifier = Modifier,
) {
    // It copies the ambient text style so that only the font size changes, and every other
    // attribute comes from the surrounding composition.
    DcaText(
        modifier = modifier,
        dcaText = stringResource(ResourceIds.deliveryLocationTitle),
        textStyle = LocalTextStyle.current.copy(
            fontSize = Dimens.FontSizes.textSize17,
        ),
    )
}
