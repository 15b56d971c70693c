/*
 * Updates the owner's cart cache from the CartArgs payload of a data-holding error.
 */
package app.account3

import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.CartArgs

class ClearCartErrorHandler(private val owner: CheckoutRepositoryImpl) {
  /**
   * Other errors do nothing; a payload that isn't CartArgs passes null.
   */
  suspend operator fun invoke(error : DcaError?) {
    (error as? DcaError.ApiDataHolderError<*>)?.let { dataHoldingError ->
      owner.updateCartCache((dataHoldingError.data as? CartArgs)?.cart)
    }
  }
}
