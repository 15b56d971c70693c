/*
 * Shows a horizontally swipeable onboarding flow with one page per configuration item. The pager's
 * page count and each page's index come from the list, and every page passes its item down to a
 * fixed-height scrollable area above a dot indicator. The indicator is drawn inside each page, so
 * it moves with the swipe and marks that page's own index.
 */
package app.onboarding.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.R
import compose.indicator.CirclePageRowIndicator
import app.res.Dimens
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalOnboardingPager(
    onboardingList: List<CmsConfigModal>
) {
    // The count is read through a lambda, so a new list on recomposition changes the page count;
    // an empty list gives no pages.
    val pagerState = rememberPagerState(pageCount = { onboardingList.size })
    // getOrNull returns null instead of throwing when the index falls outside the list.
    HorizontalPager(state = pagerState) { page ->
        PagerContent(
            onboardingList.getOrNull(page),
            onboardingList.size,
            page
        )
    }
}

@Composable
private fun PagerContent(
    modal: CmsConfigModal?,
    pageCount: Int,
    currentPage: Int
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = Dimens.Spacing.pagerHorizontal),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PagerItem(modal)
        // Padding on every side makes the empty spacer twice the gap value tall.
        Spacer(modifier = Modifier.padding(Dimens.Spacing.pagerIndicatorGap))
        // Indices are zero-based: the second of three pages passes 3 and 1.
        CirclePageRowIndicator(
            pageCount,
            currentPage,
            colorResource(R.color.indicator_selected),
            colorResource(R.color.indicator_unselected)
        )
    }
}

@Composable
private fun PagerItem(
    modal: CmsConfigModal?
) {
    // Fixed-height area whose content scrolls when it does not fit
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.Sizes.pagerItemHeight)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalOnboardingPagerItem(modal)
    }
}
