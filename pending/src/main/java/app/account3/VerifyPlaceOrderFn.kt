/*
 * Forwards the verify status, null if absent, to cart-cleared handling, then resets local
 * checkout.
 */
package app.account3

import com.ralralor.dca.sdk.model.checkout.OrderVerify

class VerifyPlaceOrderFn(private val owner: CheckoutRepositoryImpl) {
  suspend operator fun invoke(verify: OrderVerify?) {
    owner.handleCartCleared(verify?.status)
    owner.getDefaultLocal().resetCheckout()
  }
}
