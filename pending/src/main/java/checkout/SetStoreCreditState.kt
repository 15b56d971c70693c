/*
 * Copies store-credit figures from a checkout response into the view model: the store-credit
 * summary goes to the tip amount, and a pending flag is set when store credit is used and the
 * grand total is zero.
 */
package checkout

import com.ralralor.dca.sdk.model.checkout.UseStoreCredit
import extensions.isZero
import app.extensions.orZero
import app.checkout5.PriceBreakdownItem

class SetStoreCreditState(
    private val viewModel: CheckoutV2ViewModel,
)
{
    suspend fun invokeSuspend(credit: UseStoreCredit?)
    {
        // The store credit summary value is negated before it is handed on
        val grandTotal = credit?.paymentSummaries?.find { it.code == PriceBreakdownItem.StoreCredit.code }?.value
        // A summary value of 5 is sent as -5; a null credit or a missing StoreCredit entry sends
        // null.
        viewModel.setTipAmount(grandTotal?.times(-1))

        val total = credit?.paymentSummaries?.find { it.code == PriceBreakdownItem.GrandTotal.code }?.value

        val totalPrice = total.orZero()
        // A null credit, or useStoreCredit false or null, always gives false here.
        val isStoreCreditPending = credit?.useStoreCredit == true && totalPrice.isZero()

        viewModel.setStoreCreditPending(isStoreCreditPending)
    }
}
