/*
 * Turns a single cart removal into an analytics Bundle. The one product is converted by
 * itemToBundle, and putQuantity adds the removed quantity to it. Optional delivery details and
 * store identifiers are added alongside.
 */
package analytics.ecommerce2

import analytics.ecommerce.Product as Product2
import android.os.Bundle
import app.analytics.ecommerce.itemToBundle
import app.analytics.ecommerce.putQuantity

 data class RemoveFromCartEvent(
    private val item: Product2,
    private val quantity: Long,
    private val storeViewId: Int?,
    private val websiteId: Int?,
    private val branchId: Int?,
    private val deliveryType: String?,
    private val deliveryTime: String?
) : EcommerceEvent() {

   private val eventName = "remove_from_cart"

   override val name: String
      get() = eventName

   override fun toBundle(): Bundle {
      val bundle = Bundle()

      val productBundle =  item.itemToBundle()

      // Unlike the purchase event, items here is one nested Bundle, not a list of bundles.
      bundle.putBundle("items", productBundle.putQuantity(quantity))
      bundle.putString("delivery_type", deliveryType)
      bundle.putString("delivery_time", deliveryTime)
      // Null ids are skipped, so readers see the key missing rather than a zero.
      if (storeViewId != null) {
         bundle.putInt("store_view_id", storeViewId)
      }

      if (websiteId != null) {
         bundle.putInt("website_id", websiteId)
      }

      if (branchId != null) {
         bundle.putInt("branch_id", branchId)
      }

      return bundle
   }
}
