/*
 * Caches the payment methods from a set-address response unless the FREE method is among them; a
 * top-level function does this through AccountRepositoryImpl and a class does the same through
 * CheckoutRepositoryImpl.
 */
package app.account3

import app.checkout5.PaymentMethod2
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse

internal fun setAddressHandler(repo: AccountRepositoryImpl, responsePayload: SetAddressResponse?) {
    // A null response or a null payment list leaves the stored methods untouched.
    if (responsePayload == null) return
    responsePayload.paymentMethods?.let { paymentMethods ->
        if (!(paymentMethods.any { it.code == PaymentMethod2.FREE.code })) {
            repo.defaultLocalDataSource.setPaymentMethods(paymentMethods)
        }
    }
}

class SetAddressHandler (private val owner: CheckoutRepositoryImpl) {
  suspend operator fun invoke(response: SetAddressResponse?) {
    val paymentMethods = response?.paymentMethods ?: return
    // Payment methods are only stored when the free method is not offered
    if (paymentMethods.none { it.code == PaymentMethod2.FREE.code }) {
      owner.getDefaultLocal().setPaymentMethods(response.paymentMethods)
    }
  }
}
