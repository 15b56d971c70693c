/*
 * Gathers the products a list shows into one ordered set through the ItemStore methods. At each
 * pause of the given lifecycle, it sends them as a single view_item_list impression through the
 * account session. The Adjust event follows, if one was given, and then the set is emptied.
 */
package li

import analytics.ecommerce.Product as Product2
import analytics.ecommerce2.ProductImpressionEvent
import analytics2.AdjustAnalyticsEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.account.session.AccountSession
import app.account.session.ItemStore

/**
 * Collects the products a list shows and, when the screen pauses, sends them as one impression
 * event with the list's Adjust event; the collected set then starts again.
 */
class RelatedProductsTracker(
    private val tracker: AccountSession,
    private val titleDefault: String?,
    tracking: String?,
    lifecycle: Lifecycle,
    private val storeViewId: Int?,
    private val websiteId: Int?,
    private val branchId: Int?,
    private val deliveryType: String?,
    private val deliveryDate: String?,
    private val adjustEvent: AdjustAnalyticsEvent?,
) : ItemStore<Product2>, DefaultLifecycleObserver {

    /**
     * The set keeps first-seen order and holds each equal product once.
     */
    private val items = LinkedHashSet<Product2>()

    init {
        lifecycle.addObserver(this)
    }

    /**
     * This is the live set, so anything added here is sent at the next pause.
     */
    override fun getItems(): MutableSet<Product2> = items

    override fun removeItem(item: Product2) {
        items.remove(item)
    }

    override fun onPause(owner: LifecycleOwner) {
        // A pause with nothing collected sends no event, the Adjust one included.
        if (items.isEmpty()) return
        tracker.setCallback(
            ProductImpressionEvent("view_item_list", items.toList(), storeViewId, websiteId, branchId, deliveryType, deliveryDate, titleDefault)
        )
        adjustEvent?.let { tracker.setCallback(it) }
        // Clearing scopes each event to one visit: three products seen and then a pause send one
        // event with three items.
        items.clear()
    }
}
