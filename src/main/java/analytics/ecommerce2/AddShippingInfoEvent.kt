/*
 * Builds the add_shipping_info analytics Bundle from the cart items, a required shipping tier and
 * the nullable store view, website, branch and delivery values. The second constructor takes the
 * same values with items last and forwards them in primary order, so either form yields equal
 * events. equals and hashCode cover all seven values, shippingTier included.
 */
package analytics.ecommerce2

import android.os.Bundle
import analytics.ecommerce.Product as Product2
import app.analytics.ecommerce.itemsToBundles

class AddShippingInfoEvent(
    private val items: List<Product2>,
    private val shippingTier: String,
    private val storeViewId: Int?,
    private val websiteId: Int?,
    private val branchId: Int?,
    private val deliveryType: String?,
    private val deliveryTime: String?
) : EcommerceEvent() {

    // The checkout summary's form: the store view as its affiliation.
    constructor(
        shippingTier: String,
        affiliation: Int?,
        websiteId: Int?,
        branchId: Int?,
        deliveryType: String?,
        deliveryTime: String?,
        items: List<Product2>
    ) : this(items, shippingTier, affiliation, websiteId, branchId, deliveryType, deliveryTime)
    private val eventName = "add_shipping_info"

    override val name: String
        get() = eventName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddShippingInfoEvent) return false

        if (items != other.items) return false
        if (shippingTier != other.shippingTier) return false
        if (storeViewId != other.storeViewId) return false
        if (websiteId != other.websiteId) return false
        if (branchId != other.branchId) return false
        if (deliveryType != other.deliveryType) return false
        if (deliveryTime != other.deliveryTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        // shippingTier is non-null and hashed directly, while each nullable field below
        // contributes 0 when null.
        result = 31 * result + shippingTier.hashCode()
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

            // The tier is a non-null String, so this key always carries a value.
            putString("shipping_tier", shippingTier)


            // Delivery keys are stored even when null, since putString keeps null values; the ids
            // below are written only when set.
            putString("delivery_type", deliveryType)
            putString("delivery_time", deliveryTime)

            // Each id is written as an Int only when it is non-null.
            storeViewId?.let { putInt("store_view_id", it) }
            websiteId?.let { putInt("website_id", it) }
            branchId?.let { putInt("branch_id", it) }
        }

    }

    override fun toString(): String {
        return "AddShippingInfoEvent(items=$items, shippingTier=$shippingTier, storeViewId=$storeViewId, websiteId=$websiteId, branchId=$branchId, deliveryType=$deliveryType, deliveryTime=$deliveryTime)"
    }

}
