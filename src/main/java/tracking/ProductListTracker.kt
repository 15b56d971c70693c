package tracking

import analytics2.AdjustAnalyticsEvent
import androidx.lifecycle.Lifecycle
import app.account.session.AccountSession
import li.RelatedProductsTracker

/**
 * A result list's impression tracker: the related-products tracker, with the list's category as
 * its name and the screen as its list id.
 */
fun ProductListTracker(
    tracker: AccountSession,
    currentScreen: String?,
    categoryName: String?,
    lifecycle: Lifecycle,
    storeViewId: Int?,
    websiteId: Int?,
    branchId: Int?,
    deliveryType: String?,
    searchQuery: String?,
    impressionEvent: AdjustAnalyticsEvent?
) = RelatedProductsTracker(tracker, categoryName, currentScreen, lifecycle, storeViewId, websiteId, branchId, deliveryType, null, impressionEvent)
