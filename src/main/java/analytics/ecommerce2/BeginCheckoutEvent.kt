/*
 * Builds the begin_checkout analytics Bundle from the cart items and the store view, website,
 * branch and delivery context at the start of checkout. It holds the same six values and writes
 * the same keys as AddPaymentInfoEvent, differing only in event name and class, so an event of one
 * type never equals one of the other even with identical data.
 */
package analytics.ecommerce2

import android.os.Bundle
import analytics.ecommerce.Product as Product2
import app.analytics.ecommerce.itemsToBundles

class BeginCheckoutEvent(
    private val items: List<Product2>,
    private val storeViewId: Int?,
    private val websiteId: Int?,
    private val branchId: Int?,
    private val deliveryType: String?,
    private val deliveryTime: String?
) : EcommerceEvent() {
    private val eventName = "begin_checkout"

    override val name: String
        get() = eventName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeginCheckoutEvent) return false

        if (items != other.items) return false
        if (storeViewId != other.storeViewId) return false
        if (websiteId != other.websiteId) return false
        if (branchId != other.branchId) return false
        if (deliveryType != other.deliveryType) return false
        if (deliveryTime != other.deliveryTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields fold in declaration order with factor 31, so order matters: websiteId 1 and
        // branchId 2 give 1*31+2 = 33 at that step, swapped they give 63; nulls add 0.
        var result = items.hashCode()
        result = 31 * result + (storeViewId?.hashCode() ?: 0)
        result = 31 * result + (websiteId?.hashCode() ?: 0)
        result = 31 * result + (branchId?.hashCode() ?: 0)
        result = 31 * result + (deliveryType?.hashCode() ?: 0)
        result = 31 * result + (deliveryTime?.hashCode() ?: 0)
        return result
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {

            putParcelableArrayList(
                "items",
                items.itemsToBundles(false)
            )

            // A null delivery value is still stored under its key; the ids are skipped when null.
            putString("delivery_type", deliveryType)
            putString("delivery_time", deliveryTime)

            storeViewId?.let { putInt("store_view_id", it) }
            websiteId?.let { putInt("website_id", it) }
            branchId?.let { putInt("branch_id", it) }
        }
    }

    override fun toString(): String {
        return "BeginCheckoutEvent(items=$items, storeViewId=$storeViewId, websiteId=$websiteId, branchId=$branchId, deliveryType=$deliveryType, deliveryTime=$deliveryTime)"
    }

}
