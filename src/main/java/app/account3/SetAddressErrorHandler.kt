/*
 * Copies the cart from a data-holding error's CartArgs payload into the owner's cart cache.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.CartArgs

class SetAddressErrorHandler(private val owner : CheckoutRepositoryImpl){
  /**
   * Other errors are ignored; a non-CartArgs payload updates the cache with null.
   */
  suspend operator fun invoke(error: DcaError?) {
    (error as? DcaError.ApiDataHolderError<*>)?.let { dataHoldingError ->
      owner.updateCartCache((dataHoldingError.data as? CartArgs)?.cart)
    }
  }
}
