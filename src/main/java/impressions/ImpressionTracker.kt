package impressions

import analytics2.AdjustAnalyticsEvent
import androidx.lifecycle.Lifecycle
import app.account.session.AccountSession
import li.RelatedProductsTracker

/**
 * The search screen's impression tracker: the related-products tracker under the names the
 * search screen gives its arguments.
 */
fun ImpressionTracker(
    accountSession: AccountSession,
    parentAnalyticsName: String?,
    analyticsListId: String?,
    lifecycle: Lifecycle,
    ecommerceStoreViewId: Int?,
    ecommerceWebsiteId: Int?,
    brandId: Int?,
    deliveryType: String?,
    deliveryDate: String?,
    adjustAnalyticsEvent: AdjustAnalyticsEvent?
) = RelatedProductsTracker(
    accountSession, parentAnalyticsName, analyticsListId, lifecycle, ecommerceStoreViewId,
    ecommerceWebsiteId, brandId, deliveryType, deliveryDate, adjustAnalyticsEvent
)
