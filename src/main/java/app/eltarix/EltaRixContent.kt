/*
 * Shows a full-size sheet with a header, a tab row and a horizontal pager, where each page picks
 * its list from its tab's id. The header title follows the selected tab's name. A tab click sets
 * the title, and it is set again whenever the pager settles, so tapping and swiping both update
 * it. A null sheetContent gives zero pages and a null title.
 */
package app.eltarix

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.zalsara.AppHeaderCloseRow
import app.res.Dimens
import app.tabs.AppActionTabs
import app.checkout5.Measurability
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import kotlinx.coroutines.launch

@Composable
internal fun EltaRixContent(
    modifier: Modifier = Modifier,
    sheetContent: EltaRixContentEntity?,
    onCloseClick: () -> Unit,
) {
    val tabItems = sheetContent?.tabItems
    // The page count is read through a lambda, so null tabItems gives 0 pages.
    val pagerState = rememberPagerState(pageCount = { tabItems?.size ?: 0 })
    // currentPage changes while a scroll is still running, so the tab highlight moves before the
    // pager settles.
    val currentPage by remember { derivedStateOf { pagerState.currentPage } }
    // Seeded once from the first tab and kept across recompositions; after that it changes
    // inside onTabSelected and whenever the pager settles on a page.
    var selectedName by remember { mutableStateOf(tabItems?.firstOrNull()?.name) }
    // Keyed on settledPage, so this runs only after a swipe or animation stops; settling on page 2
    // sets the name of tabItems[2], and getOrNull gives null out of range.
    LaunchedEffect(pagerState.settledPage) {
        selectedName = tabItems?.getOrNull(pagerState.settledPage)?.name
    }
    // This scope lives with the composition and runs the animated page changes started by tab
    // clicks.
    val scope = rememberCoroutineScope()
    val dimensAccess = Dimens.PaddingDp

    Column(modifier = modifier.fillMaxSize()){
        AppHeaderCloseRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensAccess.size24),
            title = selectedName,
            onClick = onCloseClick,
        )

        // A click sets the title at once and then animates the pager to that index.
        AppActionTabs(
            tabs = sheetContent?.tabItems,
            selectedIndex = currentPage,
            text = { item -> androidx.compose.material3.Text(item.name) },
            onClick = { index ->
                selectedName = tabItems?.getOrNull(index)?.name
                scope.launch { pagerState.animateScrollToPage(index) }
            }
        )


        HorizontalPager(
            state = pagerState,
        ) { page ->
            // Every page renders the content of its own tab
            val id = tabItems?.getOrNull(page)?.id
            // The tab's id, which may be null, decides which list this page shows.
            val measurability = Measurability.fromCode(id)
            // The three checks are separate ifs, so a value other than these three renders an
            // empty page.
            if (measurability == Measurability.UNMEASURABLE) {
                AppUnMeasurableList(
                    modifier = Modifier.fillMaxWidth(),
                    items = sheetContent?.unMeasurableList
                )
            }
            if (measurability == Measurability.MEASURABLE) {
                AppMeasurableList(
                    modifier = Modifier.fillMaxWidth(),
                    measurableItems = sheetContent?.measurableList
                )
            }
            // MIXED reuses the measurable list composable but feeds it mixedList.
            if (measurability == Measurability.MIXED) {
                AppMeasurableList(
                    modifier = Modifier.fillMaxWidth(),
                    measurableItems = sheetContent?.mixedList
                )

            }
        }
    }

}
