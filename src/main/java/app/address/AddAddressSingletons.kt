package app.address

import androidx.compose.runtime.Composable
import app.res.DrawableIds
import app.ui.icon.AppIcon
import r1.s1_2

object AddAddressSingletons{
    /**
     * Created once, so every AddAddressView passes the same startIcon instance.
     */
    val content = @Composable {
        AppIcon(drawableId = DrawableIds.drawableLowerP, tint = s1_2.k(s1_2.b.d()))
    }
}
