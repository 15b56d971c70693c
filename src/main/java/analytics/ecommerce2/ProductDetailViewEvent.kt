/*
 * Serialises a view of a single product's detail as the view_item analytics Bundle, alongside the
 * store view, website, branch and delivery context. The item goes in as one nested Bundle from
 * itemToBundle with no quantity or index added, unlike AddToCartEvent and ProductSelectionEvent.
 * Equality, hashing and toString cover all six values.
 */
package analytics.ecommerce2

import android.os.Bundle
import analytics.ecommerce.Product as Product2
import app.analytics.ecommerce.itemToBundle

class ProductDetailViewEvent(
    private val item: Product2,
    private val storeViewId: Int?,
    private val websiteId: Int?,
    private val branchId: Int?,
    private val deliveryType: String?,
    private val deliveryTime: String?
) : EcommerceEvent() {
    private val eventName = "view_item"

    override val name: String
        get() = eventName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailViewEvent) return false

        // Item equality is delegated to Product2.equals, so two events are equal only as far as
        // that class judges their items equal.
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
                item.itemToBundle()
            )

            // Delivery strings go in even when null; the ids below are written only when present.
            putString("delivery_type", deliveryType)
            putString("delivery_time", deliveryTime)

            storeViewId?.let { putInt("store_view_id", it) }
            websiteId?.let { putInt("website_id", it) }
            branchId?.let { putInt("branch_id", it) }
        }
    }

    override fun toString(): String {
        return "ProductDetailViewEvent(item=$item, storeViewId=$storeViewId, websiteId=$websiteId, branchId=$branchId, deliveryType=$deliveryType, deliveryTime=$deliveryTime)"
    }

}
