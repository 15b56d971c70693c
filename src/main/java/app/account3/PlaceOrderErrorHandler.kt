/*
 * Refreshes the owner's cart cache from a ProductAvailabiltyError carried by a data-holding error.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError

class PlaceOrderErrorHandler(private val owner : CheckoutRepositoryImpl){
  suspend operator fun invoke(error : DcaError?){
    (error as? DcaError.ApiDataHolderError<*>)?.takeIf { it.data is ProductAvailabiltyError }?.let {
      // The cart may still be null.
      owner.updateCartCache(((it.data) as? ProductAvailabiltyError)?.cart)
    }
  }
}
