/*
 * Flags required verification locally when the order response asks for it.
 */
package app.account3

import com.ralralor.dca.sdk.model.checkout.PlaceOrder

class PlaceOrderHandler(private val owner: CheckoutRepositoryImpl) {
  suspend operator fun invoke(response : PlaceOrder?){
    // A null response or a false flag writes nothing.
    if (response?.verificationIsRequired == true)
      owner.getDefaultLocal().setVerificationRequired(response.verificationIsRequired)
  }
}
