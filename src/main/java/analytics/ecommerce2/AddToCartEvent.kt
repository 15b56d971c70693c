/*
 * Records one product added to the cart with its quantity, plus the store view, website, branch
 * and delivery context, and serialises it as the add_to_cart analytics Bundle. Unlike the checkout
 * events it carries a single item, stored as a nested Bundle rather than a list. equals, hashCode
 * and toString use all seven values.
 */
package analytics.ecommerce2

import android.os.Bundle
import analytics.ecommerce.Product as Product2
import app.analytics.ecommerce.itemToBundle
import app.analytics.ecommerce.putQuantity

class AddToCartEvent(
    private val item: Product2,
    private val quantity: Long,
    private val storeViewId: Int?,
    private val websiteId: Int?,
    private val branchId: Int?,
    private val deliveryType: String?,
    private val deliveryTime: String?
) : EcommerceEvent() {
    private val eventName = "add_to_cart"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddToCartEvent) return false

        if (item != other.item) return false
        if (quantity != other.quantity) return false
        if (storeViewId != other.storeViewId) return false
        if (websiteId != other.websiteId) return false
        if (branchId != other.branchId) return false
        if (deliveryType != other.deliveryType) return false
        if (deliveryTime != other.deliveryTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so small quantities such as 1 and
        // 2 hash to 1 and 2.
        result = 31 * result + quantity.hashCode()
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
                item.itemToBundle().putQuantity(quantity)
            )

            // putString stores these keys even when the value is null, whereas the ids below are
            // skipped when null.
            putString("delivery_type", deliveryType)
            putString("delivery_time", deliveryTime)

            storeViewId?.let { putInt("store_view_id", it) }
            websiteId?.let { putInt("website_id", it) }
            branchId?.let { putInt("branch_id", it) }
        }
    }

    override fun toString(): String {
        return "AddToCartEvent(item=$item, quantity=$quantity, storeViewId=$storeViewId, websiteId=$websiteId, branchId=$branchId, deliveryType=$deliveryType, deliveryTime=$deliveryTime)"
    }

    override val name: String
        get() = eventName

}
