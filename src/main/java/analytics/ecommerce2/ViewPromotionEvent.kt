/*
 * Builds the view_promotion analytics Bundle from a list of promotions, converted by
 * promotionsToBundles, and an optional location id.
 */
package analytics.ecommerce2

import analytics.ecommerce.Promotion
import android.os.Bundle
import app.analytics.ecommerce.orDash
import app.analytics.ecommerce.promotionsToBundles

 data class ViewPromotionEvent(
    private val promotion: List<Promotion?>,
    private val locationId: String? = null
) : EcommerceEvent() {

   private val eventName = "view_promotion"

   override val name: String
      get() = eventName

   override fun toBundle(): Bundle {
      val bundle = Bundle()
      bundle.putParcelableArrayList("items", (promotion as List<Promotion>).promotionsToBundles())
      // With the default locationId, a location_id entry is still stored, holding whatever orDash
      // returns for null.
      bundle.putString("location_id", locationId.orDash())
      return bundle
   }
}
