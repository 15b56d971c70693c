/*
 * Captures the cart items and the store view, website, branch and delivery context at the payment
 * step, and serialises them as the add_payment_info analytics Bundle. Equality and hashing cover
 * all six values, so two events built from the same data compare equal. Whether the event is
 * enabled comes from the inherited EcommerceEvent check, which reads the current config each time.
 */
package analytics.ecommerce2

import android.os.Bundle
import analytics.ecommerce.Product as Product2
import app.analytics.ecommerce.itemsToBundles

class AddPaymentInfoEvent(
    private val items: List<Product2>,
    private val storeViewId: Int?,
    private val websiteId: Int?,
    private val branchId: Int?,
    private val deliveryType: String?,
    private val deliveryTime: String?
) : EcommerceEvent() {

    // The checkout summary's form: the store view as its affiliation.
    constructor(
        affiliation: Int?,
        websiteId: Int?,
        branchId: Int?,
        deliveryType: String?,
        deliveryTime: String?,
        items: List<Product2>
    ) : this(items, affiliation, websiteId, branchId, deliveryType, deliveryTime)
    private val eventName = "add_payment_info"

    override val name: String
        get() = eventName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddPaymentInfoEvent) return false

        if (items != other.items) return false
        if (storeViewId != other.storeViewId) return false
        if (websiteId != other.websiteId) return false
        if (branchId != other.branchId) return false
        if (deliveryType != other.deliveryType) return false
        if (deliveryTime != other.deliveryTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Each nullable field adds 0 when null; e.g. with only items set, the result is
        // items.hashCode() times 31 to the fifth power, wrapping on Int overflow.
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

            // Passes false to itemsToBundles, where ProductImpressionEvent passes true.
            putParcelableArrayList(
                "items",
                items.itemsToBundles(false)
            )

            // Bundle.putString keeps the key even for a null value, so both delivery keys are
            // always present, unlike the ids below, which are left out when null.
            putString("delivery_type", deliveryType)
            putString("delivery_time", deliveryTime)

            storeViewId?.let { putInt("store_view_id", it) }
            websiteId?.let { putInt("website_id", it) }
            branchId?.let { putInt("branch_id", it) }
        }
    }

    override fun toString(): String {
        return "AddPaymentInfoEvent(items=$items, storeViewId=$storeViewId, websiteId=$websiteId, branchId=$branchId, deliveryType=$deliveryType, deliveryTime=$deliveryTime)"
    }
}
