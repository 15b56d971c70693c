/*
 * Serialises the choice of a single product as the select_item analytics Bundle with the store
 * view, website, branch and delivery context. It has the same six fields and key layout as
 * ProductDetailViewEvent, except that the item Bundle is passed through putIndex before it is
 * stored. The inherited isEnabled check reads the current config each time.
 */
package analytics.ecommerce2

import android.os.Bundle
import analytics.ecommerce.Product as Product2
import app.analytics.ecommerce.itemToBundle
import app.analytics.ecommerce.putIndex

class ProductSelectionEvent(
    private val item: Product2,
    private val storeViewId: Int?,
    private val websiteId: Int?,
    private val branchId: Int?,
    private val deliveryType: String?,
    private val deliveryTime: String?
) : EcommerceEvent() {
    private val eventName = "select_item"

    override val name: String
        get() = eventName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductSelectionEvent) return false
        if (item != other.item) return false
        if (storeViewId != other.storeViewId) return false
        if (websiteId != other.websiteId) return false
        if (branchId != other.branchId) return false
        if (deliveryType != other.deliveryType) return false
        if (deliveryTime != other.deliveryTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + (storeViewId?.hashCode() ?: 0)
        result = 31 * result + (websiteId?.hashCode() ?: 0)
        result = 31 * result + (branchId?.hashCode() ?: 0)
        result = 31 * result + (deliveryType?.hashCode() ?: 0)
        result = 31 * result + (deliveryTime?.hashCode() ?: 0)
        return result
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {

            putBundle(
                "items",
                item.itemToBundle().putIndex()
            )

            // A null delivery value still creates its key; the ids are left out when null.
            putString("delivery_type", deliveryType)
            putString("delivery_time", deliveryTime)

            storeViewId?.let { putInt("store_view_id", it) }
            websiteId?.let { putInt("website_id", it) }
            branchId?.let { putInt("branch_id", it) }
        }
    }

    override fun toString(): String {
        return "ProductSelectionEvent(item=$item, storeViewId=$storeViewId, websiteId=$websiteId, branchId=$branchId, deliveryType=$deliveryType, deliveryTime=$deliveryTime)"
    }

}
