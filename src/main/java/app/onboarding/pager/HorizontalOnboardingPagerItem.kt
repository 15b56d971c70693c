package app.onboarding.pager

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.t
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.image.DcaImageView
import app.res.R
import app.res.Tokens.Dimens
import app.res.Tokens.FontSizes
import app.ui.text2.DcaText
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

@Composable
fun HorizontalOnboardingPagerItem(
    cms: CmsConfigModal?
) {
    // A null cms composes nothing: no image, spacer or text.
    cms ?: return
    // A missing pageDesign or thumbnail still composes the image, with a null url.
    val imageUrl = cms.pageDesign?.thumbnailImageUrl

    OnboardingImage(imageUrl)
    Spacer(
        modifier = Modifier.padding(Dimens.instance.getSectionSpacing())
    )
    GreetingContent(cms.title, cms.description)

}

@Composable
private fun GreetingContent(title: String?, description: String?) {
    DcaText(
        text = title.orEmpty(),
        style = TextStyle(fontSize = FontSizes.instance.getTitle(), textAlign = TextAlign.a()),
        color = colorResource(R.color.greeting_title)
    )
    Spacer(modifier = Modifier.padding(Dimens.instance.getSmallSpacing()))
    DcaText(
        text = description.orEmpty(),
        style = TextStyle(fontSize = FontSizes.instance.getBody(), textAlign = TextAlign.a()),
        color = colorResource(R.color.greeting_description)
    )
}

@Composable
private fun OnboardingImage(url: String?) {
    DcaImageView(
        modifier = Modifier.t(120.dp).clip(CircleShape),
        url = url
    )
}
