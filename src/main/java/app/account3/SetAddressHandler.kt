package app.account3

import app.checkout5.PaymentMethod2
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse

internal fun setAddressHandler(repo: AccountRepositoryImpl, responsePayload: SetAddressResponse?) {
    if (responsePayload == null) return
    responsePayload.paymentMethods?.let { paymentMethods ->
        if (!(paymentMethods.any { it.code == PaymentMethod2.FREE.code })) {
            repo.defaultLocalDataSource.setPaymentMethods(paymentMethods)
        }
    }
}
