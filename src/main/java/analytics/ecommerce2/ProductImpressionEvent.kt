/*
 * Reports a list of products shown to the user as one analytics Bundle whose event name is
 * supplied by the caller, so one class serves every list-style event name. The list name and the
 * store, website, branch and delivery context ride along. Because name is part of equals and
 * hashCode, two events with the same items but different names are unequal.
 */
package analytics.ecommerce2

import android.os.Bundle
import analytics.ecommerce.Product as Product2
import app.analytics.ecommerce.itemsToBundles

class ProductImpressionEvent(
    override val name: String,
    private val items: List<Product2>,
    private val storeViewId: Int?,
    private val websiteId: Int?,
    private val branchId: Int?,
    private val deliveryType: String?,
    private val deliveryTime: String?,
    private val itemListName: String?
) : EcommerceEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductImpressionEvent) return false

        if (name != other.name) return false
        if (items != other.items) return false
        if (storeViewId != other.storeViewId) return false
        if (websiteId != other.websiteId) return false
        if (branchId != other.branchId) return false
        if (deliveryType != other.deliveryType) return false
        if (deliveryTime != other.deliveryTime) return false
        if (itemListName != other.itemListName) return false

        return true
    }

    override fun hashCode(): Int {
        // name leads the hash here, ahead of items, while itemListName comes last and adds 0 when
        // null.
        var result = name.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (storeViewId?.hashCode() ?: 0)
        result = 31 * result + (websiteId?.hashCode() ?: 0)
        result = 31 * result + (branchId?.hashCode() ?: 0)
        result = 31 * result + (deliveryType?.hashCode() ?: 0)
        result = 31 * result + (deliveryTime?.hashCode() ?: 0)
        result = 31 * result + (itemListName?.hashCode() ?: 0)
        return result
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {

            putParcelableArrayList(
                "items",
                items.itemsToBundles(true)
            )

            putString("delivery_type", deliveryType)
            putString("delivery_time", deliveryTime)
            // itemListName is written under the list_id key and is stored even when null.
            putString("list_id", itemListName)


            storeViewId?.let { putInt("store_view_id", it) }
            websiteId?.let { putInt("website_id", it) }
            branchId?.let { putInt("branch_id", it) }
        }
    }

    override fun toString(): String {
        return "ProductImpressionEvent(name=$name, items=$items, storeViewId=$storeViewId, websiteId=$websiteId, branchId=$branchId, deliveryType=$deliveryType, deliveryTime=$deliveryTime, itemListName=$itemListName)"
    }
}
