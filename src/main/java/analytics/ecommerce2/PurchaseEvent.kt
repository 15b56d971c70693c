/*
 * Builds the analytics payload for a completed purchase. The data class holds the order totals,
 * ids and delivery details, and toBundle copies them into an Android Bundle under fixed keys, with
 * the line items converted by itemsToBundles. The secondary constructor maps checkout summary
 * values into the primary form, so both routes produce the same bundle layout. name supplies the
 * event name that goes with the bundle.
 */
package analytics.ecommerce2

import analytics.ecommerce.Product as Product2
import android.os.Bundle
import app.analytics.ecommerce.itemsToBundles
import app.analytics.ecommerce.orDash

 data class PurchaseEvent(
    private val items: List<Product2?>,
    private val transactionId: String,
    private val value: Double,
    private val taxAmount: Double,
    private val shippingAmount: Double,
    private val currency: String,
    private val coupon: String?,
    private val affiliation: String?,
    private val storeViewId: Int?,
    private val websiteId: Int?,
    private val branchId: Int?,
    private val deliveryType: String?,
    private val deliveryTime: String?
) : EcommerceEvent() {

    // The checkout summary's form: the store view as its affiliation, the delivery fee as the
    // shipping amount; its payment fee and type are not part of this event.
    constructor(
        affiliation: Int?,
        currency: String,
        transactionId: String,
        value: Double,
        websiteId: Int?,
        branchId: Int?,
        deliveryType: String?,
        deliveryTime: String?,
        coupon: String?,
        deliveryFee: Double,
        paymentFee: Double,
        items: List<Product2?>,
        paymentType: String
    ) : this(items, transactionId, value, 0.0, deliveryFee, currency, coupon, affiliation?.toString(), affiliation, websiteId, branchId, deliveryType, deliveryTime)
   private val eventName = "purchase"

   override val name: String
      get() = eventName

   override fun toBundle(): Bundle {
      val bundle = Bundle()
      // Coupon and currency go to itemsToBundles as well as to the top level, so each item bundle
      // is built with the same order-wide values.
      bundle.putParcelableArrayList("items", (items as List<Product2>).itemsToBundles(false, null, null, coupon , currency))
      bundle.putString("transaction_id", transactionId)
      bundle.putDouble("value", value)
      // Through the secondary constructor, tax is always 0.0 and shipping is the delivery fee. For
      // example, a checkout with delivery fee 5.0 stores tax 0.0 and shipping 5.0.
      bundle.putDouble("tax", taxAmount)
      bundle.putDouble("shipping", shippingAmount)
      bundle.putString("currency", currency)
      bundle.putString("coupon", coupon.orDash())
      // From the secondary constructor, affiliation is the store view id as text, so store view 12
      // yields affiliation "12" and store_view_id 12.
      bundle.putString("affiliation", affiliation.orDash())
      // Delivery type and time are stored as given, null included, without going through orDash.
      bundle.putString("delivery_type", deliveryType)
      bundle.putString("delivery_time", deliveryTime)
      // putInt takes a primitive, so a null id leaves its key out of the bundle entirely instead
      // of storing a default.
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
