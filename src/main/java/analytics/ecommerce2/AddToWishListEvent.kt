/*
 * Serialises one product saved to a wish list, with its currency and value, as the add_to_wishlist
 * Bundle; unlike the cart and checkout events it carries no store, branch or delivery data.
 */
package analytics.ecommerce2

import android.os.Bundle
import analytics.ecommerce.Product as Product2
import app.analytics.ecommerce.itemToBundle

class AddToWishListEvent(
    private val item: Product2,
    private val currency: String,
    private val value: Double
) : EcommerceEvent() {
    private val eventName = "add_to_wishlist"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddToWishListEvent) return false

        if (item != other.item) return false
        if (currency != other.currency) return false
        // compareTo treats NaN as equal to itself and 0.0 as unequal to -0.0, matching
        // Double.hashCode, where == would not.
        if (value.compareTo(other.value) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putBundle("items", item.itemToBundle(productCurrency = currency))
            putDouble("value", value)
            putString("currency", currency)
        }
    }

    override fun toString(): String {
        return "AddToWishList(item=$item, currency=$currency, value=$value)"
    }

    override val name: String
        get() = eventName

}
