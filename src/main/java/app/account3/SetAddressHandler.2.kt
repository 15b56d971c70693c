package app.account3

import app.checkout5.PaymentMethod2
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse

class SetAddressHandler (private val owner: CheckoutRepositoryImpl) {
  suspend operator fun invoke(response: SetAddressResponse?) {
    // A null response or missing payment methods leaves the stored methods untouched.
    val paymentMethods = response?.paymentMethods ?: return
    // Payment methods are only stored when the free method is not offered
    if (paymentMethods.none { it.code == PaymentMethod2.FREE.code }) {
      owner.getDefaultLocal().setPaymentMethods(response.paymentMethods)
    }
  }
}
