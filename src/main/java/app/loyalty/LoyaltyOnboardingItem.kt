/*
 * Renders one onboarding row from a CMS modal: a circular thumbnail beside a title and a
 * description. The public entry point chooses a layout direction from the row index and provides
 * it to the private content composable. That composable builds a Row of the image and a text
 * column, and every start, end and Start value inside resolves against the provided direction.
 */
package app.loyalty

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import app.image.DcaImageView
import app.res.ColorIds
import app.res.Dimens
import app.ui.text2.DcaText
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

// Items alternate layout direction so that the image switches sides on every row.
@Composable
internal fun LoyaltyOnboardingItem(
    modifier: Modifier = Modifier,
    index: Int,
    item: CmsConfigModal
) {
    // Even indexes give Ltr and odd ones Rtl, so index 0 puts the image on the left and index 1 on
    // the right; a negative odd index such as -1 gives -1 % 2 == -1 and also falls to Rtl.
    CompositionLocalProvider(
        LocalLayoutDirection provides (if (index % 2 == 0) LayoutDirection.Ltr else LayoutDirection.Rtl)
    ) {
        LoyaltyOnboardingItemContent(modifier = modifier, modal = item)
    }
}

@Composable
private fun LoyaltyOnboardingItemContent(
    modifier: Modifier = Modifier,
    modal: CmsConfigModal
) {
    // With exactly two children, SpaceBetween pins the image to the start edge and the text column
    // to the end edge, whichever direction is active.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding uses end rather than right, so the gap stays on the side facing the text in
        // both directions.
        LoyaltyOnboardingItemImage(
            modifier = Modifier.padding(end = Dimens.PaddingDp.size4),
            url = modal.pageDesign?.thumbnailImageUrl
        )
        LoyaltyOnboardingItemTextContent(
            title = modal.title,
            description = modal.description
        )
    }
}

@Composable
private fun LoyaltyOnboardingItemImage(modifier: Modifier, url: String?) {
    DcaImageView(
        modifier = modifier
            .size(Dimens.ComponentSizes.size100)
            .clip(shape = CircleShape),
        model = url
    )
}

@Composable
private fun LoyaltyOnboardingItemTextContent(title: String?, description: String?) {
    // Alignment.Start follows the provided direction, so on Rtl rows the text lines up on the
    // right.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title or description renders as empty text, and the spacer below is still laid
        // out.
        DcaText(
            dcaText = title.orEmpty(),
            textStyle = TextStyle(
                fontSize = Dimens.FontSizes.textSize16
            ),
            color = colorResource(ColorIds.titleText)
        )
        Spacer(modifier = Modifier.height(height = Dimens.PaddingDp.size4))
        DcaText(
            dcaText = description.orEmpty(),
            textStyle = TextStyle(
                fontSize = Dimens.FontSizes.textSize14
            ),
            color = colorResource(ColorIds.bodyText)
        )
    }
}
