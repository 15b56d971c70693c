/*
 * Shows an image slider only while the session is logged in and renders nothing otherwise. The
 * slider is drawn even for an empty list, but the section spacer after it appears only when there
 * are images.
 */
package app.loyalty2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.res.Dimens
import app.slider.AppImageSlider
import com.ralralor.dca.core.model.Session

@Composable
fun LoyaltyImageBanner(
    modifier: Modifier = Modifier,
    list: List<String> = emptyList(),
    autoPlay: Boolean = false
) {
    val isLoggedIn = Session.isLoggedIn()
    if (isLoggedIn) {
        AppImageSlider(modifier, list, autoPlay)

        if (list.isNotEmpty()) {
            Spacer(Modifier.height(Dimens.PaddingDp.sectionSpacing))
        }
    }
}
