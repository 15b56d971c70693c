/*
 * Holds one shared composable lambda that draws the QR page badge icon, untinted, at the standard
 * icon height.
 */
package account.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.res.Dimens
import app.resources2.BadgeResources
import app.ui.icon.AppIcon

internal object QrPageSingletons {

    /**
     * Because it lives in an object, it is created once and every caller gets the same lambda
     * instance.
     */
    val previewLambda = @Composable {
        AppIcon(
            modifier = Modifier.height(Dimens.iconSize),
            iconRes = BadgeResources.qrPageIcon,
            tinted = false
        )
    }

}
