/*
 * Builds the payment page entity from a set-address response. It delegates payment-method rows to
 * payWithMapper and the totals block to totalsMapper. Only Apple Pay methods reach the selectable
 * list, while the full list is kept separately.
 */
package app.checkout.mapper

import app.checkout5.PaymentMethod2
import app.delivery.SetAddressEntity as PaymentPageEntity
import app.ui.ext.PriceFormatter
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import app.mapper.Mapper

class CheckoutSummaryMapper(
    private val payWithMapper: Mapper<PaymentMethod, DcaPayWithList.PaymentItem>,
    private val totalsMapper: Mapper<Totals, DcaPaymentSum.Entity>
) : Mapper<SetAddressResponse?, PaymentPageEntity> {

    override fun apply(input: SetAddressResponse?): PaymentPageEntity {
        // The raw totals are wrapped in a Totals before being handed to totalsMapper.
        val totals = Totals(input?.totals)
        // Filtering a mutable copy leaves input.paymentMethods untouched for the fields below. The
        // copy keeps entries whose code matches either Apple Pay code.
        val paymentMethods = input?.paymentMethods?.toMutableList()?.also {
            it.removeAll {
                it.code != PaymentMethod2.APPLE_PAY.code && it.code != PaymentMethod2.APPLEPAY.code
            }
        }
        // lastPaymentMethod gets the unfiltered raw methods, and freePaymentMethod maps every
        // method, not only Apple Pay.
        return PaymentPageEntity(
            paymentMethods = paymentMethods?.map(payWithMapper::apply),
            paymentSum = totalsMapper.apply(totals),
            lastPaymentMethod = input?.paymentMethods,
            freePaymentMethod = input?.paymentMethods?.map(payWithMapper::apply),
            pointsToBeEarned = input?.pointsToBeEarned?.let { PriceFormatter.format(it) }
        )
    }
}
