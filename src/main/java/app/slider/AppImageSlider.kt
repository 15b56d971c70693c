/*
 * Shows a horizontally swipeable row of cropped, rounded images with a dot indicator centred along
 * the bottom that tracks the current page. While loading, a progress bar takes the pager's place.
 * One page count, derived from the image count by NumberUtils.pageCount, drives both the pager and
 * the dots, so both show the same number of pages.
 */
package app.slider

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import app.image.DcaImageView as AppImageView
import app.res.Dimens
import app.ui.LoyaltyProgressBar
import app.ui.ext.NumberUtils
import compose.indicator.DotsIndicator

/**
 * The image slider. Displayed only if there are images to show.
 *
 * @param modifier - the modifier for the Slider.
 * @param images - the image link's which will be shown.
 * @param isLoading - shows a progress bar instead of the slider.
 * @param pageSpacing - the spacing between slides.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppImageSlider(
    modifier: Modifier = Modifier,
    images: List<String>?,
    isLoading: Boolean = false,
    pageSpacing: Dp = Dimens.PaddingDp.size6
) {
    // A null or empty list renders nothing at all, so the progress bar only appears when images
    // are already present.
    if (!images.isNullOrEmpty()) {
        if (!isLoading) {
            // Any page index past the list's end gets a null model from getOrNull instead of
            // throwing.
            val pageCount = NumberUtils.pageCount(maxValue = images.size)
            // The remembered state reads the count through this lambda, which returns the value
            // computed in the current composition.
            val pagerState = rememberPagerState(pageCount = {
                pageCount
            })
            Box(contentAlignment = Alignment.Center) {
                // The caller's modifier is applied to the pager only, not to the surrounding Box.
                HorizontalPager(
                    pageSpacing = pageSpacing,
                    state = pagerState,
                    modifier = modifier.fillMaxWidth()
                ) { page ->
                    AppImageView(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(Dimens.SpacingDp.space12)),
                        model = images.getOrNull(page),
                        contentScale = ContentScale.Crop,
                    )
                }
                // Reading currentPage during composition makes the dots recompose whenever the
                // page changes.
                val currentIndex = pagerState.currentPage
                DotsIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = Dimens.PaddingDp.size6),
                    count = pageCount,
                    selected = currentIndex,
                )
            }
        } else {
            LoyaltyProgressBar(visible = true)
        }
    }
}
