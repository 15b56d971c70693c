/*
 * Renders one onboarding page from an optional configuration object: a circular thumbnail, a
 * spacer, then a centred title and description. The public composable returns early on null input.
 * The two private composables receive only the fields they draw, and null text is shown as an
 * empty string.
 */
package app.onboarding.pager

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.image.DcaImageView
import app.R
import app.res.Dimens
import app.res.Dimens.FontSizes
import app.ui.text2.DcaText
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

@Composable
fun HorizontalOnboardingPagerItem(
    cms: CmsConfigModal?
) {
    // A null configuration emits nothing, not even the image or the spacer.
    cms ?: return
    // Either pageDesign or its thumbnail URL may be null, and the nullable value is handed on
    // unchanged as the image model.
    val imageUrl = cms.pageDesign?.thumbnailImageUrl

    OnboardingImage(imageUrl)
    // An empty Spacer gets its size only from padding, so sectionSpacing on every side makes it
    // twice that value in each direction.
    Spacer(
        modifier = Modifier.padding(Dimens.sectionSpacing)
    )
    GreetingContent(cms.title, cms.description)

}

@Composable
private fun GreetingContent(title: String?, description: String?) {
    DcaText(
        dcaText = title.orEmpty(),
        textStyle = TextStyle(fontSize = FontSizes.title, textAlign = TextAlign.Center),
        color = colorResource(R.color.greeting_title)
    )
    Spacer(modifier = Modifier.padding(Dimens.smallSpacing))
    DcaText(
        dcaText = description.orEmpty(),
        textStyle = TextStyle(fontSize = FontSizes.body, textAlign = TextAlign.Center),
        color = colorResource(R.color.greeting_description)
    )
}

@Composable
private fun OnboardingImage(url: String?) {
    // A fixed 120 dp square clipped to a circle, so the thumbnail is shown round whatever shape
    // its source has.
    DcaImageView(
        modifier = Modifier.size(120.dp).clip(CircleShape),
        model = url
    )
}
